package garnotor.poomsae.score;

// The Config screen, opened by ScoreEntry. Its content is not part of this source: it opens with its own title (its label in the manifest), and back returns to ScoreEntry.
public class config extends android.app.Activity {
}
