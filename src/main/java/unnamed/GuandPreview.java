/*
 * A preview unit that reuses the stand and walk images to show only two states: a single still
 * frame and a six-frame cycle.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class GuandPreview extends BattleUnit {
    private Image standImage = ImageLoader.load("/guand/stand");
    private Image walkImage = ImageLoader.load("/guand/walk");


    public GuandPreview() {
        super(gamelogic.Sprites.getFighterSprites(), 1, 1);

        setOffset(0, frameHeight);

        setDirection(22);
        setSpeed(2);
    }

    protected void changeState(int prevState, int prevStep, int nextState, int duration) {
        // Unlike GuandActor, this sets no boxes and does not call super.changeState; any state
        // other than 2 or 3 does nothing.
        switch (nextState) {
            case 2 :
                if (prevState != 2) {
                    setAnimation(standImage, 1, 1);
                    setOffset(0, frameHeight);
                    // A new one-zero array is made on each entry into state 2, and state 3
                    // likewise builds its sequence locally.
                    setSequence(new byte[1]);
                    setFrameDelay(2);
                }

                if (facingRight) {
                    renderer.setFrame(0, 3, 1);
                } else {
                    renderer.setFrame(-18, 3, 1);
                }
            break;

            case 3 :
                if (prevState != 3) {
                    setAnimation(walkImage, 6, 1);
                    setOffset(0, frameHeight);

                    final byte[] standSeq = new byte[]{ 0, 1, 2, 3, 4, 5 };
                    setSequence(standSeq);
                    // Delay 1 here, against 2 in GuandActor's state 3.
                    setFrameDelay(1);
                }
            break;

            default :
        }
    }
}
