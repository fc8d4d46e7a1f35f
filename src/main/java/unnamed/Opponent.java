/*
 * Runs an enemy unit that has two animations, standing (state 2) and running (state 9), on top of
 * BattleUnit. The constructor starts on the standing strip, and reset puts the unit back in state
 * 2. changeState loads the image strip, frame order, delay and speed only when stateId differs
 * from the state being handled, and it sets the renderer frame for the current facing on every
 * call.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Opponent extends BattleUnit {

	private Image standImage;
	private Image runImage = ImageLoader.load("/nguyenlong/run");

	public Opponent() {
		super(ImageLoader.load("/nguyenlong/stand"), 2, 1);
		standImage = getStandImage();
		setDirection(19);
		setOffset(0, height);
		setFrameDelay(1);
	}

	public void reset() {
		super.reset();
		setState(2);
	}

	protected void changeState(int stateId, int facing, int frameIdx, int elapsed) {

		// Only states 2 and 9 are handled here; any other value leaves the animation and the
		// renderer frame as they were.
		switch (frameIdx) {

			case 2:
				if (stateId != 2) {

					setAnimation(standImage, 2, 1);
					setOffset(0, height);

					byte[] staticPattern = new byte[] { 0, 1 };
					setSequence(staticPattern);

					setFrameDelay(2);
				}

				if (facingRight)
					renderer.setFrame(1, 3, 1);
				else
					renderer.setFrame(-8, 3, 1);
				break;

			case 9:
				if (stateId != 9) {
					setAnimation(runImage, 6, 1);
					setOffset(0, height);

					byte[] runPattern = new byte[] { 0, 1, 2, 3, 4, 5 };
					setSequence(runPattern);

					setFrameDelay(1);
					setSpeed(6);
				}

				if (facingRight)
					renderer.setFrame(-6, 3, 1);
				else
					renderer.setFrame(-12, 3, 1);

				break;

		}
	}

	public void update() {

		super.update();
	}
}
