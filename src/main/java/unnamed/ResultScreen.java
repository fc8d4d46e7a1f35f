/*
 * Builds an end-of-level result panel over the mission scene. An avatar slides in from the right,
 * then six caption images slide in from the left one after another, and each row's number is
 * revealed once its caption arrives. The constructor computes the bonuses, the total and whether a
 * bonus life is earned. update advances a phase counter from 1 to 7, one slide per phase, and ends
 * at 0, only then installing the center command with id 2. That command dismisses the screen,
 * saves rewards through applyRewards and opens a CharacterSelectScreen2.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import gamelogic.MissionScene;
import gamelogic.SaveData;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ResultScreen extends Screen implements CommandListener {

	private int phase;
	private int avatarX, avatarY, avatarTargetX;
	private int finishX, finishY, finishTargetX;
	private int timeX, timeY, timeTargetX;
	private int hpX, hpY, hpTargetX;
	private int scoreX, scoreY, scoreTargetX;
	private int rewardX, rewardY, rewardTargetX;
	private int sumX, sumY, sumTargetX;
	private Image avatarImage;
	private Image finishImage;
	private Image timeImage;
	private Image hpImage;
	private Image scoreImage;
	private Image rewardImage;
	private Image sumImage;
	private int timeBonus;
	private int hpBonus;
	private int extraLives;
	private int rewardScore;
	private int totalScore;
	private boolean showTime;
	private boolean showHp;
	private boolean showScore;
	private boolean showReward;
	private boolean showTotal;
	private int textX;
	private int level;
	private boolean bonusLife;
	private MissionScene canvas;

	public ResultScreen(MissionScene canvas, int level, int timeLeft, int hp, int lives) {
		super(Screen.DEFAULT_STYLE);
		// The avatar image depends on whether the stored value is 17 or 8.
		int iNV = SaveData.loadCoins();
		if (iNV == 17)
			avatarImage = ImageLoader.load("/select/nguyenlong");
		else if (iNV == 8)
			avatarImage = ImageLoader.load("/select/trucanh");
		finishImage = ImageLoader.load("/text/txtfinish");
		timeImage = ImageLoader.load("/text/txttime");
		hpImage = ImageLoader.load("/text/txthp");
		scoreImage = ImageLoader.load("/text/txtscore");
		rewardImage = ImageLoader.load("/text/txtreward");
		sumImage = ImageLoader.load("/text/txtsum");

		// On screens without Config.largeScreen, deltaX of -38 moves the avatar's resting x 38 px
		// further right.
		int deltaX = 0;
		if (!Config.largeScreen)
			deltaX = -38;
		// The avatar starts just past the right edge and is centered vertically.
		avatarX = Config.screenWidth;
		avatarY = Config.screenHeight - avatarImage.getHeight() >> 1;
		avatarTargetX = Config.screenWidth - avatarImage.getWidth() - deltaX;
		// Captions start off-screen to the left at minus their own width and all stop at the same
		// x, one finish-caption width left of the avatar's resting x. Rows are 15 px apart, except
		// the time row, which is 25 px below finish: with finishY 100, the rows sit at 125, 140,
		// 155, 170 and 185.
		int d = 25 - 10;
		int x = avatarTargetX - finishImage.getWidth();
		int txtX = x;
		finishX = -finishImage.getWidth();
		finishY = avatarY;
		finishTargetX = x;
		timeX = -timeImage.getWidth();
		timeY = finishY + d + 10;
		timeTargetX = txtX;
		hpX = -hpImage.getWidth();
		hpY = timeY + d;
		hpTargetX = txtX;
		scoreX = -scoreImage.getWidth();
		scoreY = hpY + d;
		scoreTargetX = txtX;
		rewardX = -rewardImage.getWidth();
		rewardY = scoreY + d;
		rewardTargetX = txtX;
		sumX = -sumImage.getWidth();
		sumY = rewardY + d;
		sumTargetX = txtX;
		this.level = level;
		// Numbers are drawn 70 px right of the captions' left edge.
		textX = txtX + 70;

		// An hp of exactly 1000 earns a flat 20000; any other value earns hp*10, so 500 gives
		// 5000.
		timeBonus = timeLeft * 100;
		if (hp == 1000)
			hpBonus = 20000;
		else
			hpBonus = hp * 10;
		this.extraLives = lives;

		// Only levels 3, 6, 9, 12, 15 and 16 give a reward; every other level keeps the field's
		// default of 0.
		switch (level) {
			case 3:
				rewardScore = 10000;
				break;
			case 6:
				rewardScore = 20000;
				break;
			case 9:
				rewardScore = 30000;
				break;
			case 12:
				rewardScore = 40000;
				break;
			case 15:
			case 16:
				rewardScore = 50000;
				break;
		}
		// Lives are added unscaled. For timeLeft 30, hp 500, lives 2 and level 3, the total is
		// 3000 + 5000 + 2 + 10000 = 18002.
		totalScore = timeBonus + hpBonus + extraLives + rewardScore;
		// The bonus life is earned when the total reaches the value
		// SaveData.roundUpToHundredThousand gives for the lives count.
		int requiredScore = SaveData.roundUpToHundredThousand(this.extraLives);
		if (totalScore >= requiredScore)
			bonusLife = true;
		this.canvas = canvas;
		phase = 1;
		setMenu((Menu) null);
	}

	/**
	 * The phase moves on only when the current slide reports arrival, so the items appear strictly
	 * in order. Phase 0 matches no case, so update then does nothing.
	 */
	protected void update() {
		switch (phase) {
			case 1:
				if (slideAvatar())
					phase = 2;
				break;
			case 2:
				if (slideFinish())
					phase = 3;
				break;
			case 3:
				if (slideTime()) {
					showTime = true;
					phase = 4;
				}
				break;
			case 4:
				if (slideHp()) {
					showHp = true;
					phase = 5;
				}
				break;
			case 5:
				if (slideScore()) {
					showScore = true;
					phase = 6;
				}
				break;
			case 6:
				if (slideReward()) {
					showReward = true;
					phase = 7;
				}
				break;
			case 7:
				if (slideTotal()) {
					// The command is installed only after the last slide, so the screen cannot be
					// left before the total is shown.
					setCenterCommand(new Command2("Ch\u01a1i ti\u1ebfp", 2));
					setCommandListener(this);
					showTotal = true;
					phase = 0;
				}
				break;
		}
	}

	private void clearBackground(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Draws the scene sprites, then black bands above the avatar and for 150 px below it, then the
	 * slid images.
	 */
	public void paint(Graphics g) {
		clearBackground(g);
		canvas.paintSprites(g);
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		// The color is saved and restored around the bands.
		int c = g.getColor();
		g.setColor(0);
		g.fillRect(0, 0, Config.screenWidth, avatarY);
		g.fillRect(0, avatarY + avatarImage.getHeight(), Config.screenWidth, 150);
		g.setColor(c);
		g.drawImage(avatarImage, avatarX, avatarY, 0);
		g.drawImage(finishImage, finishX, finishY, 0);
		g.drawImage(timeImage, timeX, timeY, 0);
		g.drawImage(hpImage, hpX, hpY, 0);
		g.drawImage(scoreImage, scoreX, scoreY, 0);
		g.drawImage(rewardImage, rewardX, rewardY, 0);
		g.drawImage(sumImage, sumX, sumY, 0);
		Font font = Fonts.normal;

		// Each number appears only after update sets its flag. The row drawn with scoreImage shows
		// the lives count.
		if (showTime)
			font.drawString(g, new StringBuffer().append(timeBonus).toString(), textX, timeY, 0);
		if (showHp)
			font.drawString(g, new StringBuffer().append(hpBonus).toString(), textX, hpY, 0);
		if (showScore)
			font.drawString(g, new StringBuffer().append(extraLives).toString(), textX, scoreY, 0);
		if (showReward)
			font.drawString(g, new StringBuffer().append(rewardScore).toString(), textX, rewardY, 0);
		if (showTotal) {
			font = Fonts.bold;
			font.drawString(g, new StringBuffer().append(totalScore).toString(), textX, sumY, 0);
			// The bonus-life line sits one bold-font height below the total.
			if (bonusLife) {
				font.drawString(g, "+1 m\u1ea1ng", textX, sumY + font.getHeight(), 0);
			}
		}
	}

	/**
	 * Moves 15 px left per call and snaps to the target once it passes. From 240 with a target of
	 * 100, the steps run 225, ..., 105, then 90, which snaps to 100 and returns true.
	 */
	private boolean slideAvatar() {
		avatarX += -15;
		if (avatarX < avatarTargetX) {
			avatarX = avatarTargetX;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Mirrors slideAvatar, moving 15 px right. It uses a strict comparison, so landing exactly on
	 * the target needs one more call to report arrival.
	 */
	private boolean slideFinish() {
		finishX += 15;
		if (finishX > finishTargetX) {
			finishX = finishTargetX;
			return true;
		} else {
			return false;
		}
	}

	private boolean slideTime() {
		timeX += 15;
		if (timeX > timeTargetX) {
			timeX = timeTargetX;
			return true;
		}
		return false;
	}

	private boolean slideHp() {
		hpX += 15;
		if (hpX > hpTargetX) {
			hpX = hpTargetX;
			return true;
		}
		return false;
	}

	private boolean slideScore() {
		scoreX += 15;
		if (scoreX > scoreTargetX) {
			scoreX = scoreTargetX;
			return true;
		}
		return false;
	}

	private boolean slideReward() {
		rewardX += 15;
		if (rewardX > rewardTargetX) {
			rewardX = rewardTargetX;
			return true;
		}
		return false;
	}

	private boolean slideTotal() {
		sumX += 15;
		if (sumX > sumTargetX) {
			sumX = sumTargetX;
			return true;
		}
		return false;
	}

	/**
	 * Passes 2 to Hotkeys.grant when the bonus life was earned and 1 otherwise. It then saves the
	 * next level, the total as the high score and 100 as max health, and passes the host counter
	 * plus one to SaveData.waitFrames.
	 */
	private void applyRewards() {
		int m;
		if (bonusLife)
			m = 2;
		else
			m = 1;
		Hotkeys.grant(m);
		SaveData.saveProgress(level + 1);
		SaveData.saveHighScore(totalScore);
		SaveData.saveMaxHealth(100);
		SaveData.waitFrames(canvas.getHost().getCounter() + 1);
	}

	/**
	 * Order matters: dismiss, then save, then open the next screen. The local level shadows the
	 * field: it is 6, or 11 once this.level is 16 or more.
	 */
	public void onCommand(int index, int commandId) {
		if (commandId == 2) {
			Game.getInstance().dismiss(false);
			applyRewards();
			int level = 6;
			if (this.level >= 16)
				level = 11;
			Game.getInstance().setScreen(new CharacterSelectScreen2(level), true);
		}
	}
}
