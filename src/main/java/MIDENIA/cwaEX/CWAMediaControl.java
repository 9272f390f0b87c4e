/*
 * Plays background music and sound effects through JSR-135 Player objects. Each clip is loaded
 * lazily from path plus its index, with ".mid" for music and ".amr" for effects. The public
 * soundPlay(index, layer) records the wanted index and loop count in mediaData, stops and closes
 * the previous music player, then prefetches and starts the new one. Volume is kept per layer as a
 * level index and mapped through volumeLevel when written to a VolumeControl. soundHideNoify stops
 * both layers and soundShowNotify replays the recorded indices. On S40 devices a PlayerListener is
 * attached while playing, and the change flag lets soundRun replay the current music once.
 */
package MIDENIA.cwaEX;

import com.android.Util.AndroidUtil;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class CWAMediaControl
{
// Media
	public final static byte	MEDIA_SFX	= 0;
	public final static byte	MEDIA_BGM	= 1;
	public final static byte	MEDIA_VIB	= 2;
	
	/**
	 * Index values meaning no clip; passing either to soundPlay(int, int) stops that layer.
	 */
	public final static byte	MUSIC_STOP	= -2;
	public final static byte	MUSIC_NONE	= -1;
	
	/**
	 * Device type: S40 attaches listeners, and S60 resumes at the kept media time in
	 * soundPlayGoOn.
	 */
	public final static byte	S60			= 0;
	public final static byte	S40			= 1;
	public final static byte	OTHER		= 2;
	
	
	public final static byte	FM_TONE		= 0;
	public final static byte	FM_MIDI		= 1;
	public final static byte	FM_WAVE		= 2;
	public final static byte	FM_AMR		= 3;
	
	
	
	/**
	 * Maps a level index to a VolumeControl level on its 0 to 100 scale, so level 2 plays at 60;
	 * index 0 counts as muted.
	 */
	private byte[]			volumeLevel	= { 0, 30, 60, 90 };
	
	private String			path		= "";
	
	// row 0: current level, row 1: max level, row 2: current index, row 3: loop count
	private byte[][]		mediaData	= { { 2, 0, 0 }, { (byte) (volumeLevel.length - 1), (byte) (volumeLevel.length - 1), 1 }, { -1, -1, -1 }, { 0,
			0, 0 } };
	
	
	/**
	 * Music index most recently requested, even when out of range; preIndex holds the one before,
	 * and that player is closed on a track switch.
	 */
	private int				nowIndex	= 0;
	
	private int				preIndex	= 0;
	
	private boolean			change		= false;
	
	private VolumeControl	volumeControl	= null;
	
	private byte			type		= S60;
	
	private static final	String[]	mFormat = { "audio/x-tone-seq", "audio/midi", "audio/x-wav", "audio/amr" };
	
	private PlayerListener	playerlis;
	
	private PlayerListener	playerlisBG;
	
	public Player[]			sndMusic;
	
	public Player[]			sndEffect;
	
	private short sndMusicLen;
	private short sndEffectLen;
	
	
	
	
	public CWAMediaControl(int musicLen,
						   int effectLen,
						   byte type,
						   String path)
	{
		// While the music level is nonzero, stops the player when the audio device is lost and
		// restarts it when the device returns or the volume changes; exceptions from stop or start
		// are ignored.
		playerlis = new PlayerListener() {
			
			public void playerUpdate(Player player,
									 String event,
									 Object eventData) {
				if (mediaData[0][MEDIA_BGM] != 0) {
					
					if (event.equals(PlayerListener.DEVICE_UNAVAILABLE)) {
						try {
							player.stop();
						} catch (Exception e) {}
					} else if (event.equals(PlayerListener.DEVICE_AVAILABLE)
							|| event.equals(PlayerListener.VOLUME_CHANGED)) {
						try {
							player.start();
						} catch (Exception e) {}
					}
				}
			}
			
			
			
		};
		
		// Both fields refer to the same listener, so the remove in soundStop matches whichever one
		// was added.
		playerlisBG = playerlis;
		
		// A length of -1 leaves that array null; the stored lengths bound the indices
		// soundPlay(int, int) accepts.
		if ((sndMusic == null) && (musicLen != -1)) {
			sndMusicLen = (short) musicLen;
			sndMusic = new Player[musicLen];
		}
		if ((sndEffect == null) && (effectLen != -1)) {
			sndEffectLen = (short) effectLen;
			sndEffect = new Player[effectLen];
		}
		
		this.type = type;
		this.path = path;
	}
	
	
	
	/**
	 * Only drops references; players are closed by soundClose(byte), which needs these arrays and
	 * so has to run before this.
	 */
	public void release() {
		
		if (sndMusic != null) {
			for (int i = 0; i < sndMusic.length; i++) {
				sndMusic[i] = null;
			}
		}
		if (sndEffect != null) {
			for (int i = 0; i < sndEffect.length; i++) {
				sndEffect[i] = null;
			}
		}
		
		sndMusic = null;
		sndEffect = null;
		
	}
	
	/**
	 * Preloads music players for the listed indices, skipping MUSIC_NONE and slots already filled,
	 * and sets each to loop forever; each index must be below the music array length.
	 */
	public void initsndMusic(byte[] media) {
		for (int i = 0; i < media.length; i++) {
			if (media[i] != MUSIC_NONE) {
				if (sndMusic[media[i]] == null) {
					sndMusic[media[i]] = soundInitial(path + (media[i]) + ".mid", FM_MIDI);
					
					setLoop(sndMusic[media[i]], -1/* 循环 */);
				}
				
			}
			
			
		}
	}
	
	private void setLoop(Player sound,
							int count)
	{
		if (sound != null) {
			sound.setLoopCount(count);
		}
	}
	
	/**
	 * Returns null when the resource can't be opened or the format isn't supported, so every
	 * caller checks for null.
	 */
	private Player soundInitial(String sound_name,
									int layer)
	{
		
		Player player;
		try {
			player = Manager.createPlayer(AndroidUtil.getResourceAsStream(sound_name), mFormat[layer]);
		} catch (Exception e) {
			e.printStackTrace();
			player = null;
		}
		return player;
	}
	
	/**
	 * The layer indexes the level row. A level of 0 stops the player instead of starting it.
	 * keepTime set to true keeps the current media time so playback resumes rather than rewinds.
	 */
	private void soundPlay(Player pl,
							   int layer,
							   int loopCount,
							   boolean keepTime,
							   boolean music)
	{
		try {
			if ((pl != null) && isSupportClass("javax.microedition.media.Player")) {
				if (mediaData[0][layer] != 0) {
					
					// On S40 a music track raises the change flag so that soundRun replays the
					// current music index once.
					if (type == S40) {
						if (music) {
							change = true;
							pl.addPlayerListener(playerlis);
						} else {
							pl.addPlayerListener(playerlisBG);
						}
						
					}
					
					// prefetch acquires the device; start runs only if the player actually reached
					// PREFETCHED, and a loop count of -1 repeats forever.
					pl.prefetch();
					
					if (pl.getState() == Player.PREFETCHED) {
						pl.setLoopCount(loopCount);
						if (!keepTime) {
							pl.setMediaTime(0);
						}
						pl.start();
					}
				} else {
					pl.stop();
				}
				
			}
		} catch (Exception e) {
			System.out.println(" e === " + e.toString() + "");
		}
		
	}
	
	
	/**
	 * 检查所提供的此类名是否支持.
	 * 如果支持此类. 则返回 ture.
	 * 不支持返回 false.
	 */
	public boolean isSupportClass(String fullNameofClass) {
		try {
			if (Class.forName(fullNameofClass) != null) {//判断是否存在此类.
				return true;
			}
		} catch (Exception e) {}
		return false;
	}
	
	private void soundStop(Player pl,
							  boolean music)
	{
		try {
			if ((pl != null) && isSupportClass("javax.microedition.media.Player")) {
				pl.stop();
				
				// Removing the listener and clearing change keeps soundRun from replaying the
				// track after an explicit stop.
				if (type == S40) {
					if (music) {
						pl.removePlayerListener(playerlis);
					} else {
						pl.removePlayerListener(playerlisBG);
					}
					change = false;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A zero volume stops the current music track whichever player is passed. With go set to false
	 * the level is not written to VolumeControl. Only the current music track is restarted, and
	 * only if it is not playing.
	 */
	private void setVolume(Player pl,
						   int volume,
						   boolean go)
	{
		try {
			volumeControl = (VolumeControl) pl.getControl("VolumeControl");
			System.out.println(" level == " + volume);
			if (volume == 0) {
				soundStop(MEDIA_BGM);
			} else {
				if (go) {
					volumeControl.setLevel(volume);
				}
				
				// isStopped prefetches the player, so a started player is left running and any
				// other one is restarted.
				if (nowIndex > MUSIC_NONE && pl == sndMusic[nowIndex] && isStopped(pl)) {
					pl.start();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls deallocate, then close; a closed player can't be reused, so soundPlay(int, int) nulls
	 * its slot after closing it.
	 */
	private void soundClose(Player pl) {
		if (pl != null) {
			pl.deallocate();
			pl.close();
		}
	}
	
	public void soundClose(byte type) {
		switch (type) {
		case MEDIA_SFX:
			if (sndEffect != null) {
				for (int i = 0; i < sndEffect.length; i++) {
					soundClose(sndEffect[i]);
				}
			}
			break;
		
		case MEDIA_BGM:
			{
				if (sndMusic != null) {
					for (int i = 0; i < sndMusic.length; i++) {
						soundClose(sndMusic[i]);
					}
				}
			}
			break;

		}
	}
	
	/**
	 * prefetch on an unstarted player moves it to PREFETCHED and gives true; a started player
	 * stays STARTED and gives false, as does any exception.
	 */
	private boolean isStopped(Player pl) {
		try {
			pl.prefetch();
			if (pl.getState() == Player.PREFETCHED) {
				return true;
			}
		} catch (Exception e) {}
		return false;
		
	}
	
	
	private boolean isMediaOff(byte type) {
		if (mediaData[0][type] == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	
	
	/**
	 * Stores the raw level without clamping or touching any player; it must stay within 0..3
	 * because later calls index volumeLevel with it.
	 */
	public void setvolumeValue(int volume) {
		mediaData[0][MEDIA_BGM] = (byte) volume;
		mediaData[0][MEDIA_SFX] = (byte) volume;
	}
	
	
	public void setVolumeValuse(byte value) {
		
		// Only the upper bound is clamped: a value of 5 becomes 3 and sets VolumeControl to 90 on
		// the current track and every loaded effect.
		if (value >= volumeLevel.length) {
			value = (byte) (volumeLevel.length - 1);
		}
		mediaData[0][MEDIA_BGM] = value;
		mediaData[0][MEDIA_SFX] = value;
		if (sndMusic != null && nowIndex > MUSIC_NONE && sndMusic[nowIndex] != null) {
			setVolume(sndMusic[nowIndex], volumeLevel[mediaData[0][MEDIA_BGM]], true);
		}
		if (sndEffect != null) {
			for (int i = 0; i < sndEffect.length; i++) {
				if (sndEffect[i] != null) {
					setVolume(sndEffect[i], volumeLevel[mediaData[0][MEDIA_SFX]], true);
				}
			}
		}
	}
	
	/**
	 * 音量切换
	 * @param value true 调高音量, false 调低音量
	 */
	
	public void mediaSwitch(boolean value) {
		
		// Steps both levels by one, kept between 0 and the row-1 maximum; from BGM level 0 a raise
		// gives level 1, which is volume 30.
		if (value) {
			++mediaData[0][MEDIA_BGM];
			if (mediaData[0][MEDIA_BGM] > mediaData[1][MEDIA_BGM]) {
				mediaData[0][MEDIA_BGM] = mediaData[1][MEDIA_BGM];
			}
			
			++mediaData[0][MEDIA_SFX];
			if (mediaData[0][MEDIA_SFX] > mediaData[1][MEDIA_SFX]) {
				mediaData[0][MEDIA_SFX] = mediaData[1][MEDIA_SFX];
			}
		} else {
			--mediaData[0][MEDIA_BGM];
			if (mediaData[0][MEDIA_BGM] < 0) {
				mediaData[0][MEDIA_BGM] = 0;
			}
			
			--mediaData[0][MEDIA_SFX];
			if (mediaData[0][MEDIA_SFX] < 0) {
				mediaData[0][MEDIA_SFX] = 0;
			}
		}
		
		// go is false here, so VolumeControl keeps its value; a level reaching 0 stops the current
		// music, and a nonzero level restarts the current track if it is stopped.
		if (sndMusic != null) {
			for (int i = 0; i < sndMusic.length; i++) {
				if (sndMusic[i] != null) {
					setVolume(sndMusic[i], volumeLevel[mediaData[0][MEDIA_BGM]], false);
				}
			}
		}
		
		if (sndEffect != null) {
			for (int i = 0; i < sndEffect.length; i++) {
				if (sndEffect[i] != null) {
					setVolume(sndEffect[i], volumeLevel[mediaData[0][MEDIA_SFX]], false);
				}
			}
		}
		
		
	}
	
	
	/**
	 * Stops the layer's player at the old recorded index before overwriting it, so the stop
	 * reaches the right player.
	 */
	private void setNewSound(int value,
							 int loopCount,
							 int layer)
	{
		soundStop(layer);
		mediaData[2][layer] = (byte) value;
		mediaData[3][layer] = (byte) loopCount;
	}
	
	
	/**
	 * Resumes both recorded clips; on S60 keepTime is true, so play continues from where it
	 * stopped, and on other devices it restarts from zero.
	 */
	private void soundPlayGoOn() {
		
		if (mediaData[2][MEDIA_BGM] != MUSIC_NONE) {
			soundPlay(sndMusic[mediaData[2][MEDIA_BGM]], MEDIA_BGM, mediaData[3][MEDIA_BGM],
					type == S60, true);
		}
		
		if (mediaData[2][MEDIA_SFX] != MUSIC_NONE) {
			soundPlay(sndEffect[mediaData[2][MEDIA_SFX]], MEDIA_SFX, mediaData[3][MEDIA_SFX],
					type == S60, false);
		}
		
	}
	
	
	public void soundPlay(int index,
						  int layer)
	{
		if (layer == MEDIA_BGM) {
			// The indices are updated before the range check, so getNowIndex reflects even a stop
			// request.
			preIndex = nowIndex;
			nowIndex = index;
			if (index > MUSIC_NONE && index < sndMusicLen) {
				// A request for the track already recorded is ignored, so repeated calls do not
				// restart it.
				if (mediaData[2][MEDIA_BGM] == MUSIC_NONE || index != mediaData[2][MEDIA_BGM]) {
					// The index is recorded before the mute check, so with music muted the track
					// is remembered but no player is created.
					setNewSound(index, -1, MEDIA_BGM);
					if (!isMediaOff(MEDIA_BGM)) {
						soundStop(MEDIA_BGM);
						
						// The previous track's player is closed and dropped.
						if (preIndex != index && preIndex > MUSIC_NONE && sndMusic[preIndex] != null) {
							soundClose(sndMusic[preIndex]);
							sndMusic[preIndex] = null;
						}
						
						// Example: switching from track 2 to 3 closes and nulls player 2, then
						// builds player 3 from path + "3.mid".
						if (sndMusic[index] == null) {
							sndMusic[index] = soundInitial(path + (index) + ".mid",
									FM_MIDI);
						}
						setNewSound(index, -1, MEDIA_BGM);
						soundPlay(sndMusic[index], MEDIA_BGM, -1/* 循环 */, false, true);
						
						
					}
					
				}
				
			} else if (index == MUSIC_STOP || index == MUSIC_NONE) {
				soundStop(MEDIA_BGM);
			}
			
		} else if (layer == MEDIA_SFX) {
			
			if (index > MUSIC_NONE && index < sndEffectLen) {
				if (!isMediaOff(MEDIA_SFX)) {
					// An effect equal to the last recorded one is not started again; effects play
					// once, with loop count 1, from time zero.
					if (mediaData[2][MEDIA_SFX] == MUSIC_NONE || index != mediaData[2][MEDIA_SFX]) {
						soundStop(MEDIA_SFX);
						if (sndEffect[index] == null) {
							sndEffect[index] = soundInitial(path + (index) + ".amr",
									FM_AMR);
						}
						setNewSound(index, 1, MEDIA_SFX);
						soundPlay(sndEffect[index], MEDIA_SFX, 1, false, false);
					}
				}
			} else if (index == MUSIC_STOP || index == MUSIC_NONE) {
				soundStop(MEDIA_SFX);
			}
			
		}
		
	}
	
	public void soundStop(int layer) {
		
		switch (layer) {
		
		case MEDIA_SFX:
			// The player is looked up by the recorded index, so nothing happens when no clip is
			// recorded for the layer.
			if (mediaData[2][MEDIA_SFX] > MUSIC_NONE) {
				soundStop(sndEffect[mediaData[2][MEDIA_SFX]], false);
			}
			break;
		
		case MEDIA_BGM:
			if (mediaData[2][MEDIA_BGM] > MUSIC_NONE) {
				soundStop(sndMusic[mediaData[2][MEDIA_BGM]], true);
			}
			break;
		
		}
	}
	
	/**
	 * Stops both layers but keeps their recorded indices, so soundShowNotify can replay them.
	 */
	public void soundHideNoify() {
		soundStop(MEDIA_SFX);
		soundStop(MEDIA_BGM);
	}
	
	public void soundShowNotify() {
		soundPlayGoOn();
	}
	
	
	
	public int getMediaMaxLevel(int type) {
		
		return mediaData[1][type];
	}
	
	public int getMediaCurLevel(int type) {
		
		return mediaData[0][type];
	}
	
	/**
	 * Polled to consume the S40 change flag, passing the current music index to soundPlay once.
	 */
	public void soundRun() {
		if (change) {
			soundPlay(nowIndex, MEDIA_BGM);
			change = false;
		}
	}
	
	public int getNowIndex() {
		return nowIndex;
	}
	
	public int getPerIndex() {
		return preIndex;
	}
}
