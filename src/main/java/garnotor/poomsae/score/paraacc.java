package garnotor.poomsae.score;

// The ParaAcc screen, opened by ScoreEntry. Its content is not part of this source: it opens with its own title (its label in the manifest), and back returns to ScoreEntry.
public class paraacc extends android.app.Activity {
}
