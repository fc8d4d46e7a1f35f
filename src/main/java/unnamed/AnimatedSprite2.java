/*
 * Ties the playing flag to speed: starting playback sets speed to 1, and stopping sets it to 0.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class AnimatedSprite2 extends AnimatedBase {

	public AnimatedSprite2(Image[] images) {
		super(images);
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
		if (playing)
			this.speed = 1;
		else
			this.speed = 0;
	}
}
