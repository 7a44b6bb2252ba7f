/*
 * Requests and abandons permanent audio focus on the music stream through one AudioManager and one
 * listener, both held in static fields and shared by every caller. getAudioFocus fetches the
 * manager from the given Context on first use and registers the shared listener. releaseAudioFocus
 * abandons focus with that same listener and clears the cached manager, so the next request
 * fetches it again.
 */
package android.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusManager{
	private  static AudioManager mAudioManager = null;
	private  static AudioManager.OnAudioFocusChangeListener 
	             mAudioFocusListener = new AudioFocusListener();
	private static class  AudioFocusListener  
	                      implements AudioManager.OnAudioFocusChangeListener {
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch(focusChange){
			case AudioManager.AUDIOFOCUS_GAIN:
	            break;
	            
			case AudioManager.AUDIOFOCUS_LOSS:
				break;

	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

	            break;

	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

	            break;

	        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:

	            break;
			}
		}
		
	}
	
	public  static boolean getAudioFocus(Context mContext){
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) mContext
		                    .getSystemService(Context.AUDIO_SERVICE);
		}
		int result = mAudioManager.requestAudioFocus(mAudioFocusListener,
		    // Use the music stream.
		    AudioManager.STREAM_MUSIC,
		    // Request permanent focus.
		    AudioManager.AUDIOFOCUS_GAIN);
		// Returns true only when the request is granted at once; any other result code gives
		// false.
		return  (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);                
	}
	
	  public  static void releaseAudioFocus() {
		    // abandon audio focus so the sound could be taken by other apps.
		    if(mAudioManager != null ){
		   	 mAudioManager.abandonAudioFocus(mAudioFocusListener);
		   	 // With the manager cleared, a second release call does nothing until focus is
		   	 // requested again.
		   	 mAudioManager = null;
		    }
		 }

}
