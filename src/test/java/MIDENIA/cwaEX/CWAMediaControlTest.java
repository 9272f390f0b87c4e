/*
 * Drives one CWAMediaControl through a music life cycle under MicroEmulator and checks Player
 * states. Music loops without end, starting another track closes the first, MUSIC_STOP stops
 * without closing, the switch levels go down to silence and back up, and hiding and showing pause
 * and resume the music.
 */
package MIDENIA.cwaEX;

import static MIDENIA.cwaEX.CWAMediaControl.MEDIA_BGM;
import static MIDENIA.cwaEX.CWAMediaControl.MEDIA_SFX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import MIDENIA.TestDevice;

import javax.microedition.media.Player;

import org.junit.Test;

public class CWAMediaControlTest {

	@Test
	public void playsSwitchesStopsAndResumesMusic() throws Exception {
		CWAMediaControl media = new CWAMediaControl(2, 3, CWAMediaControl.S60, "/data/sound/");
		media.setVolumeValuse((byte) 2);
		media.soundPlay(0, MEDIA_BGM);
		Player first = media.sndMusic[0];
		assertEquals(Player.STARTED, first.getState());
		// A loop count of -1 makes the track repeat without end.
		assertEquals(-1, TestDevice.field(first, "iLoopCount"));

		media.soundPlay(1, MEDIA_BGM);
		assertEquals(Player.CLOSED, first.getState());
		// The closed player's slot is cleared, not just stopped.
		assertNull(media.sndMusic[0]);
		Player second = media.sndMusic[1];
		assertEquals(Player.STARTED, second.getState());

		media.soundPlay(CWAMediaControl.MUSIC_STOP, MEDIA_BGM);
		assertEquals(Player.PREFETCHED, second.getState());
		media.setVolumeValuse((byte) 2);
		// Setting the volume again does not restart music that was stopped.
		assertEquals(Player.PREFETCHED, second.getState());
		media.soundPlay(0, MEDIA_BGM);
		Player again = media.sndMusic[0];
		assertEquals(Player.STARTED, again.getState());

		media.mediaSwitch(false);
		// One mediaSwitch(false) lowers the level but keeps the music playing; after three the
		// level is 0 and the music stops, and mediaSwitch(true) starts it again.
		assertEquals(Player.STARTED, again.getState());
		// the stopped track 1 stays stopped
		assertEquals(Player.PREFETCHED, second.getState());
		media.mediaSwitch(false);
		media.mediaSwitch(false);
		assertEquals(0, media.getMediaCurLevel(MEDIA_BGM));
		assertEquals(Player.PREFETCHED, again.getState());
		media.mediaSwitch(true);
		assertEquals(Player.STARTED, again.getState());

		media.soundHideNoify();
		assertEquals(Player.PREFETCHED, again.getState());
		media.soundShowNotify();
		assertEquals(Player.STARTED, again.getState());

		// MicroEmulator has no AMR player
		media.soundPlay(2, MEDIA_SFX);
		// A sound effect that cannot be created leaves its slot null, and the volume and hide
		// calls after it run without throwing.
		assertNull(media.sndEffect[2]);
		media.setVolumeValuse((byte) 2);
		media.soundHideNoify();

		media.soundClose(MEDIA_BGM);
		assertEquals(Player.CLOSED, again.getState());
	}
}
