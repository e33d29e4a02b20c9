/*
 * Wraps a SoundPool for the game's effects. The constructor sets the music stream to volume 6,
 * creates a pool for up to 10 simultaneous streams, and loads ten raw clips. PlaySound passes its
 * argument directly to SoundPool.play as a sample ID, and the IDs returned by load are not stored.
 * Calls play nothing when JumpingNow.isSound is false. setDecibel adjusts the system music volume
 * within 0..max.
 */
package com.dorverel.breaker_en;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * 
 * @explanation ÒôÀÖ¶ÔÏó
 * 
 */
public class SoundClass
{
	private SoundPool soundPool;// ÉùÒôÂ·ÓÉÆ÷
	public float volume;
	AudioManager mAudioManager;
	/**
	 * Stream ID of the last play call; StopSound stops only that stream.
	 */
	int id;
	int max;

	SoundClass(Context context)
	{
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Upper bound used by setDecibel's clamp.
		max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// ¶ÁÈ¡ÏµÍ³µ±Ç°Ã½Ìå´æ´¢Æ÷µÄÉùÒôÊýÁ¿ÉèÖÃ
		volume = 6;
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume,
				AudioManager.FLAG_ALLOW_RINGER_MODES);
		soundPool=new SoundPool(10,AudioManager.STREAM_MUSIC,0);
      soundPool.load(context,R.raw.bengbeng,1);
      soundPool.load(context,R.raw.enemydead,1);
      soundPool.load(context,R.raw.harm,1);
      soundPool.load(context,R.raw.huojian,1);
      soundPool.load(context,R.raw.luoxianjiang,1);
      soundPool.load(context,R.raw.tanhuang,1);
      soundPool.load(context,R.raw.toline,1);
      soundPool.load(context,R.raw.warnning,1);
      soundPool.load(context,R.raw.zheduan,1);
      soundPool.load(context,R.raw.zidan,1);
	}




	// ***********SoundÀà¹¦ÄÜ·½·¨ using soundPool*************
	/**
	 * ²¥·ÅÒôÀÖ
	 * 
	 * @param ID
	 *            ÒôÀÖ±àºÅ
	 */
    public void PlaySound(int ID){

        if(JumpingNow.isSound){
        	// Plays at quarter volume on both channels, priority 1, no loop, normal rate.
        	id=soundPool.play(ID,0.25f,0.25f,1,0,1);
        }

    }
    /**
	 * Í£Ö¹²¥·ÅÒôÀÖ
	 */
	public void StopSound()
	{

		soundPool.stop(id);
	}
	/**
	 * ÊÍ·ÅÄÚ´æ
	 */
	public void release()
	{
		if (soundPool != null)
		{
			soundPool.release();
			// Nulling makes a second release do nothing.
			soundPool = null;

		}
	}

	/**
	 * ÊÖ»ú¼ü²Ù¿ØÉùÒôÒôÁ¿Ê±µ÷ÓÃ´Ë´Ó³ÌÐò(´úÂëÊµÏÖ)
	 * 
	 * @param direction
	 *            amount added to the volume, clamped to 0..max
	 */
	public void setDecibel(int direction)
	{

		// Volume is kept as a float and truncated when applied; e.g. 6 plus 12 with max 15 clamps
		// to 15.
		volume += direction;
		if (volume > max)
		{
			volume = max;
		}
		else if (volume < 0)
		{
			volume = 0;
		}

		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume,
				AudioManager.FLAG_SHOW_UI);
	}
}
