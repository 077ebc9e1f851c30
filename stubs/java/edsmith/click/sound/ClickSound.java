// Stand-in for the ClickSound library: plays the system's click sounds.
package edsmith.click.sound;

import android.content.Context;
import android.media.AudioManager;

import anywheresoftware.b4a.BA;

public class ClickSound {
	private AudioManager audio;

	public void Initialize(BA ba) {
		audio = (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE);
	}

	public void keyclickFx(float volume) {
		audio.playSoundEffect(AudioManager.FX_KEY_CLICK, volume);
	}

	public void standardFx(float volume) {
		audio.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, volume);
	}
}
