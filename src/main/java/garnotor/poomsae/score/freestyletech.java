package garnotor.poomsae.score;

// The FreestyleTech screen, opened by ScoreEntry. Its content is not part of this source: it opens with its own title (its label in the manifest), and back returns to ScoreEntry.
public class freestyletech extends android.app.Activity {
}
