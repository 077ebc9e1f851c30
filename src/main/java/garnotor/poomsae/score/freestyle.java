package garnotor.poomsae.score;

// The Freestyle screen, opened by ScoreEntry. Its content is not part of this source: it opens with its own title (its label in the manifest), and back returns to ScoreEntry.
public class freestyle extends android.app.Activity {
}
