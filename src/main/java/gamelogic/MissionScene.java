/*
 * Runs one mission as a sprite manager: fighters, pickups and effects are built from StageData
 * tables, moved each frame according to a numbered mode, and wired so their events and collisions
 * call back into this scene through its listener interfaces. Scripted scenes come from per sub
 * mission task lists, where each task hands a fighter a controller and waits for a finisher,
 * picker or camera callback that calls advanceTask. Kills and frame countdowns decide when the
 * next enemy block spawns or the sub mission ends. After construction, initScene or loadGame must
 * run before frames are updated, and saveGame and loadGame share one byte layout.
 */
package gamelogic;

import javax.microedition.lcdui.Graphics;

import com.mg.smsgame.main.Dialog;

import unnamed.ImageLoader;
import unnamed.Fonts;
import unnamed.GameManager;
import unnamed.Hotkeys;
import unnamed.Log;
import unnamed.RandomUtil;
import unnamed.SpriteManager;
import unnamed.Sprite;
import unnamed.BattleUnit;
import unnamed.ShieldedUnit;
import unnamed.SupportUnit;
import unnamed.GuandPreview;
import unnamed.KianChaosFighter;
import unnamed.KianBasicFighter;
import unnamed.Player;
import unnamed.Opponent;
import unnamed.TrucanhFighter;
import unnamed.TrucanhLightFighter;
import unnamed.TimedEffect;
import unnamed.PeriodicEffect;
import unnamed.MoveEffect;
import unnamed.BasicStrike;
import unnamed.DelayedTurnEffect;
import unnamed.BattleAction;
import unnamed.Effect;
import unnamed.QuickStrike;
import unnamed.CounterStrike;
import unnamed.HeavyStrike;
import unnamed.RetreatStrike;
import unnamed.FlankStrike;
import unnamed.ChaseEffect;
import unnamed.SweepStrike;
import unnamed.BurstStrike;
import unnamed.SkillEffect;
import unnamed.SpreadStrike;
import unnamed.FeintStrike;
import unnamed.ParryStrike;
import unnamed.NinjaChase;
import unnamed.Effect2;
import unnamed.TeamManager;
import unnamed.MessageBox;
import unnamed.MoveEffect2;
import unnamed.ObjectListener;
import unnamed.CollisionListener;
import unnamed.PickListener;
import unnamed.ShopListener;
import unnamed.NinjaBarrier;
import unnamed.BonusTracker;
import unnamed.PlayerPanel;
import unnamed.PatrolEnemy;
import unnamed.Collectible;
import unnamed.BonusItem;
import unnamed.TimedHazard;
import unnamed.TextEffect;
import unnamed.EntityFactory;
import unnamed.HintBanner;
import unnamed.CountdownTimer;
import unnamed.GameplayScreen;
import unnamed.CharacterPicker;
import unnamed.Config;
import unnamed.Game;
import unnamed.ObjectList;
import unnamed.ByteUtil;
import unnamed.Rect;

public class MissionScene extends SpriteManager implements ObjectListener,
		CollisionListener, PickListener, ShopListener {

	/**
	 * Current mode, set through setState: 1 runs the world with its timers, 2 shows the banner, 3
	 * and 10 move only the player, 5 runs only the base sprite list, 6 to 8 are the letterbox
	 * states of scripted tasks and 9 runs the world with the countdown paused.
	 */
	public int mode;

	/**
	 * Created in initScene from the saved coins value, or picked in loadGame as the fighter whose
	 * type id is 17 or 8.
	 */
	private BattleUnit playerFighter;
	/**
	 * removeSprite returns sprite types 3, 2, 4 and 5 to fighterPool, moveEffectPool,
	 * hitEffectPool and smokeEffectPool, and the obtain methods draw from them; the last two pools
	 * are created on first use.
	 */
	private EntityFactory fighterPool;
	private ObjectList moveEffectPool;
	private ObjectList hitEffectPool;
	private ObjectList smokeEffectPool;

	private TeamManager leftTeam;
	private TeamManager rightTeam;

	private MessageBox messageBox;
	/**
	 * Activated by advanceSubMission when the new sub mission has no task list, and switched off
	 * again by object event 2.
	 */
	private CameraControl cameraControl;
	private TextEffect effectLayer;

	private PlayerPanel hud;

	/**
	 * Exists only after a rank 2 fighter is spawned, or loaded while hasBarrier is set; updated
	 * and drawn in mode 1.
	 */
	private NinjaBarrier ninjaBarrier;

	private BonusTracker bonusTracker;
	private int scoreDisplayX;

	/**
	 * Kills in the current sub mission, compared with StageData.countNonEmpty of its layers to
	 * decide when the sub mission ends; reset by advanceSubMission.
	 */
	private int enemyKillCount;
	private int missionId;
	private int subMissionId;
	/**
	 * scriptIndex is the next layers entry for spawnEntries; taskIndex is the current step of the
	 * sub mission task list.
	 */
	private int scriptIndex;
	private int taskIndex;
	private GameplayScreen host;
	private boolean hasBarrier;
	private boolean missionCleared;
	private int score;
	/**
	 * Score at which onCollision grants the next extra life.
	 */
	private int nextBonusScore;
	private Effect2 banner;
	/**
	 * Letterbox bars: topBarHeight is the top bar's height and bottomBarY the y where the bottom
	 * bar starts.
	 */
	private int topBarHeight;
	private int bottomBarY;
	/**
	 * Countdown drawn above the play field; its start comes from the saved max health, and
	 * reaching zero in mode 1 kills the player.
	 */
	private CountdownTimer powerBar;
	/**
	 * bonusTimer counts pending checkSubMissionEnd calls and bonusCountdown the frames before they
	 * start; see updateSprites.
	 */
	private int bonusTimer;
	private int bonusCountdown;
	private int hudWidth;
	private HintBanner dialogBox;

	/**
	 * Only allocates and reads saved values; stage sprites are created later by initScene or
	 * loadGame. The missionId of 1 is replaced by the saved progress below.
	 */
	public MissionScene(GameplayScreen host) {
		fighterPool = new EntityFactory();
		// Room for six hit effects; the other two pools stay null until their obtain methods first
		// run.
		moveEffectPool = new ObjectList(3 * 2);
		hitEffectPool = null;
		smokeEffectPool = null;

		leftTeam = new TeamManager(1);
		rightTeam = new TeamManager(2);

		messageBox = new MessageBox();
		cameraControl = new CameraControl();
		effectLayer = new TextEffect();

		bonusTracker = new BonusTracker();
		scoreDisplayX = 100;
		enemyKillCount = 0;
		missionId = 1;
		subMissionId = 1;

		this.banner = new Effect2(ImageLoader.load("/effect/brkscroll"));

		this.dialogBox = new HintBanner();
		hudWidth = 32;

		// Small screens use a narrower timer slot and place the score closer to the right edge,
		// both measured back from the screen width in paintSprites.
		if (!Config.largeScreen) {
			hudWidth = 20;
			this.scoreDisplayX = 66;
		}

		// Goes through this class's addSprite, so the handler also gets the scene as its
		// listeners.
		addSprite(new MissionHandler(this));
		this.host = host;
		this.missionId = SaveData.loadProgress();
		this.score = SaveData.loadHighScore();
		this.nextBonusScore = SaveData.roundUpToHundredThousand(score);
		powerBar = new CountdownTimer(SaveData.loadMaxHealth());
	}

	/**
	 * Every sprite passed in must be a GameSprite or the casts throw ClassCastException;
	 * registering the scene as both listeners is what routes a sprite's events to onObjectEvent
	 * and onCollision.
	 */
	public void addSprite(Sprite sprite) {
		super.addSprite(sprite);
		((GameSprite) sprite).setListener((ObjectListener) this);
		((GameSprite) sprite).setCollisionListener((CollisionListener) this);
	}

	/**
	 * Before detaching, hands poolable sprites back by sprite type: fighters to fighterPool, type
	 * 2 to moveEffectPool, and types 4 and 5 only when their lazily made pools exist. Any other
	 * type is just removed.
	 */
	public Sprite removeSprite(Sprite sprite) {
		int type = sprite.getSpriteType();
		if (type == 3) {
			fighterPool.recycle((BattleUnit) sprite);
		} else if (type == 2) {
			moveEffectPool.release(sprite);
		} else if (type == 4) {
			if (hitEffectPool != null) {
				hitEffectPool.release(sprite);
			}
		} else if (type == 5 && smokeEffectPool != null) {
			smokeEffectPool.release(sprite);
		}

		return super.removeSprite(sprite);
	}

	// loads the sprites the current mission needs
	private void loadStageResources() {
		// Each link id loads one family of sprite images; 3 to 5 and 8 also prepare matching
		// effects, and 12 loads the player images chosen by the saved coins value, the same 17 or
		// 8 test initScene uses to create the player. A null or empty list loads nothing.
		int[] ids = StageData.getLinks(this.missionId);
		if (ids != null && ids.length != 0) {
			for (int i = 0; i < ids.length; i++) {
				switch (ids[i]) {
				case 1:
					SpriteCache.loadSoldiers();
					break;
				case 2:
					SpriteCache.loadSwordsmen();
					break;
				case 3:
					SpriteCache.loadNinjas();
					StageSetup.prepareNinjaEffects();
					break;
				case 4:
					SpriteCache.loadShadowNinjas();
					StageSetup.prepareNinjaEffects();
					break;
				case 5:
					SpriteCache.loadMaskedNinjas();
					StageSetup.prepareNinjaEffects();
					break;
				case 6:
					SpriteCache.loadArchers();
					break;
				case 7:
					SpriteCache.loadSpearmen();
					break;
				case 8:
					SpriteCache.loadGenerals();
					StageSetup.prepareGeneralEffects();
					break;
				case 9:
					SpriteCache.loadMonks();
					break;
				case 10:
					SpriteCache.loadGuards();
					break;
				case 11:
					SpriteCache.loadBandits();
					break;
				case 12:
					int charm = SaveData.loadCoins();
					if (charm == 17) {
						SpriteCache.loadPlayerSprites();
						StageSetup.preparePlayerEffects();
					} else if (charm == 8) {
						SpriteCache.loadTrucanhSprites();
						StageSetup.prepareTrucanhEffects();
					}
					break;
				case 13:
					SpriteCache.loadKianSprites();
					SpriteCache.loadKianMaskSprites();
					SpriteCache.loadKianCloneSprites();
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Layers are blocks of entries separated by empty arrays: this spawns from scriptIndex up to
	 * the next empty entry, which stops the loop and leaves scriptIndex just past it. With [A, B,
	 * {}, C] and scriptIndex 0, A and B spawn and scriptIndex becomes 3. With immediate set,
	 * spawned fighters enter state 2 at once.
	 */
	private void spawnEntries(int[][] _layers, boolean immediate) {
		while (this.scriptIndex < _layers.length) {
			GameSprite sprite = this.spawnEntry(_layers[this.scriptIndex]);
			this.scriptIndex++;
			if (sprite == null) {
				break;
			}
			if (sprite.getSpriteType() == 3) {
				if (immediate) {
					sprite.setState(2);
				}
			}
		}
	}

	/**
	 * Two entry layouts: kind 8 is [8, x, y, direction] for a patrol enemy on team 2; any other
	 * first value is a fighter type id followed by tier, x, y, controller type, controller
	 * parameter, the value used for both health and energy, and rank. An empty entry returns null,
	 * which ends a block in spawnEntries.
	 */
	private GameSprite spawnEntry(int[] args) {
		if (args.length == 0) {
			return null;
		}
		int obj = args[0];
		if (obj == 8) {
			int x = args[1];
			int y = args[2];
			int direction = args[3];
			PatrolEnemy barrel = new PatrolEnemy();
			barrel.start(x, y, direction);
			barrel.setTeam(2);
			addSprite(barrel);
			return barrel;
		}
		int charm = args[1];
		int x = args[2];
		int y = args[3];
		int _controllerType = args[4];
		int controllerParam = args[5];
		int truck = args[6];
		int rule = args[7];
		BattleUnit fighter = fighterPool.create(obj);
		if (fighter == null) {
			throw new RuntimeException(" fighterPool.request(obj) == null");
		}
		// A rank 2 fighter turns on barrier mode: one queued check after a 100 frame countdown
		// makes updateSprites call checkSubMissionEnd, which then keeps the layers repeating.
		if (rule == 2) {
			this.hasBarrier = true;
			this.ninjaBarrier = new NinjaBarrier(fighter);
			this.bonusTimer = 1;
			this.bonusCountdown = 100;
		}
		// A pooled object with another sprite type skips this setup and is only positioned and
		// added.
		if (fighter.getSpriteType() == 3) {
			fighter.reset();
			fighter.setHealth(truck);
			fighter.setEnergy(truck);
			fighter.setTeam(2);
			Effect controller = this.createController(_controllerType, controllerParam);
			fighter.setController(controller);
			fighter.setRank(rule);
			fighter.setTier(charm);
		}
		fighter.setPosition(x, y);
		addSprite(fighter);
		return fighter;
	}

	/**
	 * Places stage objects from [id, kind, x, y] rows: id 6 makes a Collectible of that kind and
	 * id 8 a PatrolEnemy that ignores kind and gets only a position here; other ids are skipped.
	 */
	private void spawnObjects(int[][] _layers) {
		int len = _layers.length;
		int id = 0;
		for (int kind, x, y, i = 0; i < len; i++) {
			id = _layers[i][0];
			kind = _layers[i][1];
			x = _layers[i][2];
			y = _layers[i][3];
			GameSprite entry = null;
			switch (id) {
			case 6:
				entry = new Collectible(kind);
				break;
			case 8:
				entry = new PatrolEnemy();
				break;
			}
			if (entry != null) {
				entry.setPosition(x, y);
				addSprite(entry);
			}
		}
	}

	/**
	 * Builds a fresh mission from the stage tables; loadGame is the alternative that rebuilds one
	 * from a save record. The player is added before spawnEntries and executeTask, since the first
	 * task may move or control it.
	 */
	public void initScene() {
		Log.log("----- before memory");
		Log.log(" Total Memory = " + (Runtime.getRuntime().totalMemory() / 1024));
		Log.log(" Free  Memory = " + (Runtime.getRuntime().freeMemory() / 1024));
		Log.log(" Used  Memory = " + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024));
		loadStageResources();
		this.camera = new Bounds(this.missionId);

		// Saved coins value 17 selects Player and 8 selects TrucanhFighter; loadStageResources
		// uses the same test for link 12.
		int charm = SaveData.loadCoins();
		if (charm == 17) {
			this.playerFighter = new Player();
		} else if (charm == 8) {
			this.playerFighter = new TrucanhFighter();
		}

		this.camera.setTarget(this.playerFighter);
		if (!SaveData.restorePosition(this.playerFighter))
			this.playerFighter.reset();
		this.playerFighter.setState(2);
		this.playerFighter.setTeam(1);
		this.playerFighter.setRank(3);
		this.playerFighter.setAnimation(96);
		this.playerFighter.setPosition(-250, 210);
		this.addSprite(this.playerFighter);
		this.hud = new PlayerPanel(this.playerFighter);
		this.hud.setDetail(score);
		this.setCamera(this.camera);
		// Only the first block of the sub mission's layers spawns here; later blocks come from
		// checkSubMissionEnd.
		this.spawnEntries(StageData.getLayers(this.missionId, this.subMissionId), false);
		this.spawnObjects(StageData.getSegments(this.missionId));
		// executeTask may enter mode 6 for the first task, but the setState(7) at the end runs
		// after it, so the mission opens with the bars spreading from the screen centre before
		// mode 7 hands over to 6.
		this.executeTask(this.missionId, this.subMissionId);

		this.leftTeam.setCamera(this.camera);
		this.rightTeam.setCamera(this.camera);

		StageSetup.setupStage(missionId);
		System.gc();
		Log.log("-----  MEMORY ");
		Log.log(" Total Memory = " + (Runtime.getRuntime().totalMemory() / 1024));
		Log.log(" Free  Memory = " + (Runtime.getRuntime().freeMemory() / 1024));
		Log.log(" Used  Memory = " + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024));
		this.setState(7);
	}

	/**
	 * Moves to the next sub mission: counters reset, camera bounds switch to the new area, its
	 * first enemy block spawns and its task list starts at task 0.
	 */
	private void advanceSubMission() {
		this.dialogBox.clear();
		// reset script index
		this.scriptIndex = 0;
		this.enemyKillCount = 0;
		this.subMissionId++;
		this.loadSubMission(this.missionId, this.subMissionId);
		this.spawnEntries(StageData.getLayers(this.missionId, this.subMissionId), false);
		this.taskIndex = 0;
		boolean result = this.executeTask(this.missionId, this.subMissionId);
		if (!result) {
			cameraControl.setActive(true);
			// No task list: cameraControl sits at the right screen edge, vertically centred; on a
			// 240 by 320 screen with a control 40 wide that is (200, 160).
			cameraControl.setPosition(Config.screenWidth - cameraControl.getWidth(), Config.screenHeight >> 1);
		}
	}

	/**
	 * Advances one frame by mode and always ends by updating GameManager. Modes 1, 6, 8 and 9 run
	 * the whole world with teams, effects and collisions; 5 and 7 run only the base sprite list;
	 * 2, 3 and 10 move only the player.
	 */
	public void updateSprites() {
		switch (this.mode) {
		case 1:
			this.dialogBox.tick();
			this.updateWorld();
			if (this.ninjaBarrier != null) {
				this.ninjaBarrier.update();
			}
			this.powerBar.tick();
			// When the countdown expires while the player is controllable, the player dies with a
			// knock back whose sign follows its facing, and the countdown restarts at 100 so this
			// happens once per expiry.
			if (this.powerBar.getSeconds() <= 0 && this.playerFighter.controllable) {
				this.playerFighter.setHealth(-1);
				this.playerFighter.setState(19);
				if (this.playerFighter.facingRight) {
					this.playerFighter.motion.start(0, 5, 2, -14);
				} else {
					this.playerFighter.motion.start(0, -5, 2, -14);
				}
				this.powerBar.setSeconds(100);
			}
			// Once bonusCountdown drops below zero, each following frame spends one bonusTimer and
			// calls checkSubMissionEnd, because the countdown is reset to 0 and goes negative
			// again next frame. With bonusTimer 2 and bonusCountdown 10, checks run on frames 11
			// and 12. Mission clear sets bonusTimer to Integer.MIN_VALUE to stop this.
			if (this.bonusTimer > 0) {
				this.bonusCountdown--;
				if (this.bonusCountdown < 0) {
					this.bonusCountdown = 0;
					this.bonusTimer--;
					if (this.bonusTimer < 0) {
						this.bonusTimer = 0;
					}
					this.checkSubMissionEnd();
				}
			}
			break;
		case 2:
			this.banner.update();
			this.playerFighter.update();
			break;
		case 3:
			this.playerFighter.update();
			break;
		case 5:
			super.updateSprites();
			break;
		// Bars grow 5 pixels a frame until the top covers a fifth of the screen and the bottom
		// starts at four fifths, while the stage follows the player; mode 6 lasts until a task
		// changes it.
		case 6: {
			int full = Config.screenHeight / 5;
			this.topBarHeight = this.topBarHeight + 5;
			if (this.topBarHeight > full) {
				this.topBarHeight = full;
			}
			int range = Config.screenHeight * 4 / 5;
			this.bottomBarY = this.bottomBarY - 5;
			if (this.bottomBarY < range) {
				this.bottomBarY = range;
			}
			this.getStage().setFollow(this.playerFighter);
			updateWorld();
			break;
		}
		// Bars start at the screen centre, set by setState, and spread 2 pixels a frame: on a 320
		// high screen the top goes from 160 to 64 and the bottom from 160 to 256 in 48 frames,
		// then mode 6 takes over.
		case 7: {
			super.updateSprites();
			int full = Config.screenHeight / 5;
			this.topBarHeight = this.topBarHeight - 2;
			if (this.topBarHeight < full) {
				this.topBarHeight = full;
			}
			int range = Config.screenHeight * 4 / 5;
			this.bottomBarY = this.bottomBarY + 2;
			if (this.bottomBarY > range) {
				this.bottomBarY = range;
			}
			if (this.topBarHeight == full && this.bottomBarY == range) {
				this.setState(6);
			}
			break;
		}
		// Bars retract 2 pixels a frame; once both are off screen play resumes in mode 1 and the
		// next task runs, which is how task opcode 4 completes.
		case 8:
			updateWorld();
			this.topBarHeight = this.topBarHeight - 2;
			if (this.topBarHeight < 0) {
				this.topBarHeight = 0;
			}
			this.bottomBarY = this.bottomBarY + 2;
			if (this.bottomBarY > Config.screenHeight) {
				this.bottomBarY = Config.screenHeight;
			}
			if (this.topBarHeight == 0 && this.bottomBarY == Config.screenHeight) {
				this.setState(1);
				this.advanceTask(1);
			}
			break;
		case 9:
			updateWorld();
			break;
		case 10:
			this.playerFighter.update();
			break;
		default:
			break;
		}
		GameManager.getInstance().update();
	}

	/**
	 * Draw order sets the layering: sprites first, then team overlays, HUD, camera control, effect
	 * text and messages on top.
	 */
	private void paintWorld(Graphics g) {
		super.paintSprites(g);
		this.leftTeam.draw(g);
		this.rightTeam.draw(g);
		this.hud.draw(g, 0, 0);
		this.cameraControl.draw(g);
		this.effectLayer.draw(g);
		this.messageBox.draw(g);
	}

	private void updateWorld() {
		super.updateSprites();
		this.leftTeam.update();
		this.rightTeam.update();
		this.cameraControl.update();
		this.effectLayer.update();
		this.messageBox.update();
		this.resolveCollisions();
	}

	public void paintSprites(Graphics g) {
		switch (this.mode) {
		case 1:
		case 3:
		case 9:
			this.paintWorld(g);
			// Score sits scoreDisplayX pixels left of the right edge: 100 on large screens, 66
			// otherwise.
			this.bonusTracker.draw(g, Config.screenWidth - this.scoreDisplayX, 11);
			if (this.ninjaBarrier != null) {
				// Shift binds looser than subtraction, so x is (screenWidth - width) / 2, centring
				// the barrier: a 240 wide screen and 100 wide barrier give 70. The timer below is
				// centred the same way with hudWidth.
				this.ninjaBarrier.draw(g, Config.screenWidth
						- this.ninjaBarrier.getWidth() >> 1,
						Config.screenHeight - 30);
			}
			this.powerBar.paintTimer(g, Config.screenWidth
					- this.hudWidth >> 1, 11);
			this.dialogBox.paintHint(g);
			break;
		case 2:
			this.banner.draw(g, 0, this.playerFighter.getCenterY());
			this.playerFighter.draw(g);
			break;
		case 5:
			super.paintSprites(g);
			break;
		case 6:
		case 7:
		case 8:
			this.paintWorld(g);
			// Black bars are painted over the world and the previous colour is restored for later
			// drawing.
			int oldColor = g.getColor();
			g.setColor(0);
			g.fillRect(0, 0, Config.screenWidth, this.topBarHeight);
			g.fillRect(0, this.bottomBarY, Config.screenWidth,
					Config.screenHeight - this.bottomBarY);
			g.setColor(oldColor);
			break;
		case 10:
			this.playerFighter.draw(g);
			break;
		default:
			break;
		}
	}

	/**
	 * Visits every ordered pair of visible sprites, so each pair is seen twice and each side gets
	 * its own call: different teams go to onCollide, the same team to onAllyCollide. The count is
	 * read once, so sprites added during these calls wait for the next frame.
	 */
	private void resolveCollisions() {
		int max = super.getSpriteCount();
		GameSprite entry;
		GameSprite item;

		for (int i = 0; i < max; i++) {
			entry = (GameSprite) sprites.get(i);
			if (!entry.isVisible())
				continue;
			for (int j = 0; j < max; j++) {
				if (j == i) {
					continue;
				}
				item = (GameSprite) sprites.get(j);
				if (!item.isVisible()) {
					continue;
				}
				if (item.getTeam() != entry.getTeam()) {
					entry.onCollide(item);
				} else {
					entry.onAllyCollide(item);
				}
			}
		}
	}

	// returns the fighter with the given type id, or the last fighter found
	public BattleUnit findFighterById(int id) {
		// Only sprite type 3 is considered; with no fighters in the scene the result is null.
		BattleUnit fighter = null;
		GameSprite spr;
		for (int i = 0; i < sprites.size(); i++) {
			spr = (GameSprite) sprites.get(i);
			if (spr.getSpriteType() != 3) {
				continue;
			}
			fighter = (BattleUnit) spr;
			if (fighter.getTypeId() == id) {
				break;
			}
		}
		return fighter;
	}

	public GameplayScreen getHost() {
		return this.host;
	}

	public BattleUnit getPlayer() {
		return this.playerFighter;
	}

	/**
	 * The camera is created as a Bounds by initScene and loadGame.
	 */
	public Bounds getStage() {
		return (Bounds) camera;
	}

	/**
	 * Refreshes the HUD label from Hotkeys, the label also updated here after deaths and extra
	 * lives.
	 */
	public void refreshHud() {
		this.hud.setLabel(Hotkeys.getLabel());
	}

	/**
	 * Stores the mode, applies its entry actions and always reports the mode to the host. Modes 1
	 * and 3 open the bars and resume the countdown; 7 closes both bars to the centre; 8 sets them
	 * to the fifth and four fifths lines that mode 8 retracts; 2, 7, 8 and 9 pause the countdown;
	 * 6 clears the camera target.
	 */
	private void setState(int playerAction) {
		this.mode = playerAction;
		switch (this.mode) {
		case 1:
		case 3:
			this.camera.setTarget(this.playerFighter);
			this.topBarHeight = 0;
			this.bottomBarY = Config.screenHeight;
			this.powerBar.resume();
			break;
		case 2:
			this.powerBar.pause();
			this.banner.setOffset(20);
			this.banner.setFrame(0);
			break;
		case 6:
			this.camera.setTarget(null);
			break;
		case 7:
			this.powerBar.pause();
			int centerY = Config.screenHeight >> 1;
			this.topBarHeight = centerY;
			this.bottomBarY = centerY;
			break;
		case 8:
			this.camera.setTarget(this.playerFighter);
			this.powerBar.pause();
			this.topBarHeight = Config.screenHeight / 5;
			this.bottomBarY = Config.screenHeight * 4 / 5;
			break;
		case 9:
			this.powerBar.pause();
			break;
		default:
			break;
		}
		this.host.onMenuCommand(playerAction);
	}

	/**
	 * Each kill queues one more sub mission check 10 frames away. The kill that equals
	 * StageData.countNonEmpty of the layers waits 25 frames instead, or 50 when subMissionId
	 * equals StageData.getEntryCount(missionId) - 1; if that count is 5, the fifth kill sets 25.
	 */
	private void onEnemyDefeated() {
		this.enemyKillCount++;
		this.bonusTimer++;
		this.bonusCountdown = 10;
		int numObjectPerMission = StageData.countNonEmpty(StageData.getLayers(this.missionId, this.subMissionId));
		if (this.enemyKillCount == numObjectPerMission) {
			this.bonusCountdown = 25;
			if (this.subMissionId == StageData.getEntryCount(this.missionId) - 1) {
				this.bonusCountdown = 50;
			}
		}
	}

	// handles events raised by the sprites of the scene
	public void onObjectEvent(GameSprite sprite, int id) {
		int x = sprite.getX();
		int y = sprite.getY();
		// Event 1 is handled by rank: rank 3, which initScene gives the player, spends a life from
		// Hotkeys and respawns blinking at y 0 in state 16; rank 2 moves to the next sub mission
		// and runs its task list, or shows the result overlay when it has none; rank 1 is removed
		// and counted.
		if (id == 1) {
			BattleUnit fighter = (BattleUnit) sprite;
			int type = fighter.getRank();
			if (type == 3) {
				Hotkeys.advance();
				hud.setLabel(Hotkeys.getLabel());
				fighter.reset();
				fighter.setVisible(true);
				fighter.setPosition(fighter.getX(), 0);
				fighter.setState(16);
				((ShieldedUnit) fighter).setBlinking(true);
				this.dialogBox.trigger();
			} else if (type == 2) {
				Config.timeLeft = 40;
				this.subMissionId++;
				// reset script index
				this.taskIndex = 0;
				boolean next = this.executeTask(this.missionId, this.subMissionId);
				if (!next) {
					this.host.showOverlay(this.missionId, this.powerBar.getSeconds(),
							this.playerFighter.getHealth(), this.score);
				}
			} else if (type == 1) {
				sprite.setVisible(false);
				removeSprite(sprite);
				// A drop is rolled only when the unit's horizontal centre lies past the stage's
				// limit x; randomDropType gives 0, no drop, for 77 of its 100 rolls.
				int posX = fighter.getX() + (fighter.getWidth() >> 1);
				if (posX > this.getStage().getLimitX()) {
					int itemType = randomDropType();
					if (itemType != 0) {
						Collectible drop = new Collectible(itemType);
						drop.spawnAt(posX, fighter.getY());
						addSprite(drop);
					}
				}
				// Kills after mission clear no longer queue checks; in barrier mode every kill
				// also pushes the next check to 100 frames away.
				if (!this.missionCleared) {
					onEnemyDefeated();
				}
				if (this.hasBarrier) {
					this.bonusCountdown = 100;
				}
			}
		} else if (id == 2) {
			if (cameraControl.isActive())
				cameraControl.setActive(false);
		} else if (id == 15) {
			// Event 15 from a rank 2 unit clears the mission: the player gets a TimedEffect
			// without a listener, timer checks stop, the countdown freezes and every rank 1
			// fighter walks to 100 pixels beyond the first plus third cell values, keeping its y.
			// With values 400 and 240 they head for x 740.
			if (((BattleUnit) sprite).getRank() == 2) {
				this.playerFighter.setController(new TimedEffect(null, this.playerFighter, 0, 0));
				this.bonusTimer = Integer.MIN_VALUE;
				this.bonusCountdown = Integer.MAX_VALUE;
				this.powerBar.pause();
				Config.timeLeft = 100;
				this.missionCleared = true;
				int[] isExposed = StageData.getCellData(this.missionId, this.subMissionId);
				int max = this.sprites.size();
				for (int i = 0; i < max; i++) {
					GameSprite enemy = (GameSprite) this.sprites.get(i);
					if (enemy.getSpriteType() != 3) {
						continue;
					}
					BattleUnit f = (BattleUnit) enemy;
					if (f.getRank() != 1) {
						continue;
					}
					f.setController(new MoveEffect(isExposed[0]
							+ isExposed[2] + 100, f.getY()));
				}
			}
		} else if (id == 3) {
			// Events 3 and 22 launch pooled BonusItem objects of kind 1 and 2 from the sprite's
			// position and facing, on the sprite's team.
			BonusItem fx = obtainMoveEffect(1);
			fx.launch(sprite.getX(), sprite.getY(), sprite.isFacingRight());
			fx.setTeam(sprite.getTeam());
			addSprite(fx);
		} else if (id == 22) {
			BonusItem fxPower = obtainMoveEffect(2);
			fxPower.launch(sprite.getX(), sprite.getY(), sprite.isFacingRight());
			fxPower.setTeam(sprite.getTeam());
			addSprite(fxPower);
		} else if (id == 4) {
			// Event 4 places a pooled smoke hazard, 10 pixels further left when the sprite faces
			// right.
			TimedHazard smoke = obtainSmokeEffect();
			if (sprite.facingRight) {
				x = x - 10;
			}
			smoke.spawnAt(x, y);
			addSprite(smoke);
		} else if (id == 5) {
			// Event 5 removes the sprite; only sprite type 8, the patrol enemy, also counts as a
			// kill.
			removeSprite(sprite);
			if (sprite.getSpriteType() == 8) {
				onEnemyDefeated();
			}
		} else if (id == 6) {
			// Event 6 places a pooled kind 1 hit effect, starting at the sprite's right edge when
			// it faces right.
			MoveEffect2 fx = obtainHitEffect(1);
			if (sprite.facingRight) {
				x += sprite.getWidth();
			}
			fx.setPosition(sprite.getTeam(), x, y);
			fx.setFlip(sprite.facingRight);
			addSprite(fx);
		} else if (id == 21) {
			MoveEffect2 fx = obtainHitEffect(3);
			if (sprite.facingRight) {
				x += sprite.getWidth();
			}
			fx.setPosition(sprite.getTeam(), x, y);
			fx.setFlip(sprite.facingRight);
			fx.setKind(3);
			if (fx.facingRight) {
				// The kind 3 effect also gets a destination 55 pixels left of its start when
				// facing right and 15 pixels left otherwise.
				fx.setDestination(x - 55, y);
			} else {
				fx.setDestination(x - 15, y);
			}
			addSprite(fx);
		} else if (id == 19) {
			MoveEffect2 fx = obtainHitEffect(4);
			KianChaosFighter kian = (KianChaosFighter) sprite;
			// Offset by the Kian unit's skill offset rather than by its width.
			fx.setPosition(kian.getTeam(), x + kian.getSkillOffset(), y);
			fx.setFlip(sprite.facingRight);
			addSprite(fx);
		} else if (id == 14) {
			MoveEffect2 fx1;
			MoveEffect2 fx2;
			MoveEffect2 fx3;
			MoveEffect2 fx4;
			MoveEffect2 fx5;
			MoveEffect2 fx6;
			// Six effects ring a point 20 pixels right of the sprite: two 50 pixels to either side
			// and four on 25 pixel diagonals, the left ones mirrored. A sprite with type id 21
			// uses kind 4 instead of 2, and the event ends in mode 1.
			x += 20;
			int type = 2;
			if (sprite.getTypeId() == 21) {
				type = 4;
			}
			fx1 = obtainHitEffect(type);
			fx2 = obtainHitEffect(type);
			fx3 = obtainHitEffect(type);
			fx4 = obtainHitEffect(type);
			fx5 = obtainHitEffect(type);
			fx6 = obtainHitEffect(type);
			fx1.setPosition(sprite.getTeam(), x + 50, y);
			fx1.setFlip(sprite.facingRight);
			fx2.setPosition(sprite.getTeam(), x - 50, y);
			fx2.setFlip(!sprite.facingRight);
			fx3.setPosition(sprite.getTeam(), x + 25, y + 25);
			fx3.setFlip(sprite.facingRight);
			fx4.setPosition(sprite.getTeam(), x + 25, y - 25);
			fx4.setFlip(sprite.facingRight);
			fx5.setPosition(sprite.getTeam(), x - 25, y + 25);
			fx5.setFlip(!sprite.facingRight);
			fx6.setPosition(sprite.getTeam(), x - 25, y - 25);
			fx6.setFlip(!sprite.facingRight);
			addSprite(fx1);
			addSprite(fx2);
			addSprite(fx3);
			addSprite(fx4);
			addSprite(fx5);
			addSprite(fx6);
			this.setState(1);
		} else if (id == 23) {
			MoveEffect2 fx2 = obtainHitEffect(2);
			if (sprite.facingRight == false) {
				x += 25;
			}
			fx2.setPosition(sprite.getTeam(), x, y);
			fx2.setFlip(sprite.facingRight);
			addSprite(fx2);
		} else if (id == 24) {
			// Events 24 and 25 spread four or six kind 2 effects around the sprite, 60 pixels out
			// on the axes or 70 pixels sideways plus four 35 pixel diagonals, sideways ones facing
			// away from the centre; a left facing sprite moves the centre 25 pixels right.
			if (sprite.facingRight == false) {
				x += 25;
			}
			MoveEffect2 fx1 = obtainHitEffect(2);
			MoveEffect2 fx2 = obtainHitEffect(2);
			MoveEffect2 fx3 = obtainHitEffect(2);
			MoveEffect2 fx4 = obtainHitEffect(2);
			int team = sprite.getTeam();
			fx1.setPosition(team, x + 60, y);
			fx1.setFlip(true);
			fx2.setPosition(team, x - 60, y);
			fx2.setFlip(false);
			fx3.setPosition(team, x, y + 30);
			fx3.setFlip(sprite.facingRight);
			fx4.setPosition(team, x, y - 30);
			fx4.setFlip(sprite.facingRight);
			addSprite(fx1);
			addSprite(fx2);
			addSprite(fx3);
			addSprite(fx4);
		} else if (id == 25) {
			if (sprite.facingRight == false) {
				x += 25;
			}
			MoveEffect2 fx1 = obtainHitEffect(2);
			MoveEffect2 fx2 = obtainHitEffect(2);
			MoveEffect2 fx3 = obtainHitEffect(2);
			MoveEffect2 fx4 = obtainHitEffect(2);
			MoveEffect2 fx5 = obtainHitEffect(2);
			MoveEffect2 fx6 = obtainHitEffect(2);
			int team = sprite.getTeam();
			fx1.setPosition(team, x + 70, y);
			fx1.setFlip(true);
			fx2.setPosition(team, x - 70, y);
			fx2.setFlip(false);
			fx3.setPosition(team, x - 35, y + 35);
			fx3.setFlip(false);
			fx4.setPosition(team, x + 35, y + 35);
			fx4.setFlip(true);
			fx5.setPosition(team, x - 35, y - 35);
			fx5.setFlip(false);
			fx6.setPosition(team, x + 35, y - 35);
			fx6.setFlip(true);
			addSprite(fx1);
			addSprite(fx2);
			addSprite(fx3);
			addSprite(fx4);
			addSprite(fx5);
			addSprite(fx6);
		} else if (id == 7) {
			// Event 7 puts the stage in state 1 and shows the banner; the offset is set after
			// setState(2), which resets it to 20.
			this.getStage().setState(1);
			this.setState(2);
			if (sprite.facingRight) {
				this.banner.setOffset(-30);
			} else {
				this.banner.setOffset(30);
			}
		} else if (id == 20) {
			// Event 20 opens the host dialog with no dialog object; 8 and 12 put the stage in
			// state 3 and switch to mode 3 or mode 1.
			this.getStage().setState(1);
			this.host.showDialog((Dialog) null);
		} else if (id == 8) {
			this.getStage().setState(3);
			this.setState(3);
		} else if (id == 12) {
			this.getStage().setState(3);
			this.setState(1);
		} else if (id == 9) {
			// Event 9 knocks down every ready fighter not on team 1 into state 19, choosing the
			// motion sign the opposite way round from the player's knock back in updateSprites.
			int max = this.sprites.size();
			GameSprite spr;
			for (int i = 0; i < max; i++) {
				spr = (GameSprite) this.sprites.get(i);
				if (spr.getSpriteType() != 3) {
					continue;
				}
				if (spr.getTeam() == 1) {
					continue;
				}
				BattleUnit enemy = (BattleUnit) spr;
				if (!enemy.isReady()) {
					continue;
				}
				enemy.setState(19);
				if (!enemy.facingRight) {
					enemy.motion.start(0, 5, 2, -14);
				} else {
					enemy.motion.start(0, -5, 2, -14);
				}
			}
		} else if (id == 17) {
			// Event 17 adds one item to the host's count and shows a bonus message at the sprite's
			// centre.
			this.host.setItemCount(this.host.getItemCount() + 1);
			messageBox.show("+1 v\u1eadt ph\u1ea9m", Fonts.BONUS);
			messageBox.place(sprite.getCenterX(), sprite.getCenterY());
		} else if (id == 18) {
			// Event 18 returns fighters in state 28 or 29 to state 2.
			GameSprite fighter;
			int max = this.sprites.size();
			for (int i = 0; i < max; i++) {
				fighter = (GameSprite) this.sprites.get(i);
				if (fighter.getSpriteType() != 3) {
					continue;
				}
				int action = fighter.getState();
				if (action == 28 || action == 29) {
					fighter.setState(2);
				}
			}
		}
	}

	/**
	 * Runs when a queued check comes due. Without a barrier, the sub mission advances once kills
	 * equal the count of entries, a higher kill count throws, and otherwise the next block spawns
	 * ready to fight.
	 */
	private void checkSubMissionEnd() {
		if (!this.hasBarrier) {
			int[][] s = StageData.getLayers(this.missionId, this.subMissionId);
			int expectedMax = StageData.countNonEmpty(s);
			if (this.enemyKillCount > expectedMax) {
				throw new RuntimeException(
						" countEnemyFighterDieOfSubMission > numObjectPerMission" + " -->(" + this.enemyKillCount
								+ " > " + expectedMax + ") ");
			}
			if (this.enemyKillCount == expectedMax) {
				this.advanceSubMission();
				return;
			}
			this.spawnEntries(s, true);
		} else {
			// With a barrier the layers repeat: after the last block, scriptIndex restarts at the
			// first non empty entry after the leading block, which is never spawned again. With
			// [A, B, {}, C, {}] the first loop stops at 2 and the second skips the gap to 3, C. If
			// no such entry follows, scriptIndex ends at the table length and nothing more spawns.
			int[][] _layers = StageData.getLayers(this.missionId, this.subMissionId);
			this.spawnEntries(_layers, true);
			if (this.scriptIndex >= _layers.length) {
				// restart after the leading block of entries
				this.scriptIndex = 0;
				for (int start = 0; start < _layers.length; start++) {
					if (_layers[start].length == 0) {
						break;
					}
					this.scriptIndex++;
				}
				for (int scriptIndex2 = scriptIndex; scriptIndex2 < _layers.length; scriptIndex2++) {
					if (_layers[scriptIndex2].length != 0) {
						this.scriptIndex = scriptIndex2;
						break;
					}
					this.scriptIndex++;
				}
			}
		}
	}

	public void onCollision(GameSprite src, GameSprite source, int eventId) {
		int id = src.getTypeId();
		// Events 1 and 2 add 10 or 50 points when src's type id is 17 or 8, the player ids, then
		// go to the left or right team, and an effect of kind 1 or 2 is placed at that team's x
		// and y.
		if (eventId == 1) {
			if (id == 17 || id == 8) {
				this.score += 10;
				hud.setDetail(this.score);
			}
			this.leftTeam.onEvent(src, source, id);
			this.effectLayer.place(this.leftTeam.getX(), this.leftTeam.getY(), 1);
		} else if (eventId == 2) {
			if (id == 17 || id == 8) {
				this.score += 50;
				hud.setDetail(this.score);
			}
			this.rightTeam.onEvent(src, source, id);
			this.effectLayer.place(this.rightTeam.getX(), this.rightTeam.getY(), 2);
		} else if (eventId == 3) {
			// The other sprite is taken to be the picked Collectible; its points are shown as
			// healed hp.
			int m = ((Collectible) source).getPoints();
			this.messageBox.show("+" + m + " hp", Fonts.HEAL);
			this.messageBox.place(src.getCenterX(), src.getCenterY());
		} else if (eventId == 4 || eventId == 26) {
			// Events 4 and 26 may roll a drop past the stage limit, as kills do in onObjectEvent;
			// only 4 is forwarded to the right team.
			int posX;
			if (eventId == 4) {
				this.rightTeam.onEvent(src, source, id);
			}
			posX = source.getX() + (source.getWidth() >> 1);
			if (posX > this.getStage().getLimitX()) {
				int itemType = randomDropType();
				if (itemType != 0) {
					Collectible drop = new Collectible(itemType);
					drop.spawnAt(posX, source.getY());
					this.addSprite(drop);
				}
			}
		} else if (eventId == 5) {
			MoveEffect2 moveFx = (MoveEffect2) src;

			if (moveFx.getTypeId() == 1) {
				this.rightTeam.onEvent(src, source, id);
			}
		}
		// Any rank 1 fighter on the receiving side is tracked by bonusTracker, whatever the event.
		if (source.getSpriteType() == 3) {
			BattleUnit f = (BattleUnit) source;
			if (f.getRank() == 1) {
				this.bonusTracker.track(f);
			}
		}

		// an extra life each time the score reaches the next threshold
		if (this.score >= this.nextBonusScore) {
			Hotkeys.grant(1);
			// One life at most per call; the next threshold is recomputed by SaveData from the
			// current score.
			this.nextBonusScore = SaveData.roundUpToHundredThousand(this.score);
			this.messageBox.show("+1 m\u1ea1ng", Fonts.BONUS);
			this.messageBox.place(this.playerFighter.getCenterX(),
					this.playerFighter.getCenterY());
			this.hud.setLabel(Hotkeys.getLabel());
		}
	}

	/**
	 * Refused while the player is in state 12. Negative health or morale counts as 0; type 1 adds
	 * 1000 health, 2 adds 2000 morale, 3 adds 500 and 1000, capped at 1000 and 3000. From 700 and
	 * 2500, type 3 gives 1000 and 3000. Unknown types change nothing and return false.
	 */
	public boolean applyBonus(int type) {
		if (this.playerFighter.getState() == 12) {
			return false;
		}
		int health = this.playerFighter.getHealth();
		int mana = this.playerFighter.getMorale();
		if (health < 0) {
			health = 0;
		}
		if (mana < 0) {
			mana = 0;
		}
		boolean applied = false;
		if (type == 1) {
			health += 1000;
			applied = true;
		} else if (type == 2) {
			mana += 2000;
			applied = true;
		} else if (type == 3) {
			health += 500;
			mana += 1000;
			applied = true;
		}
		if (applied) {
			if (health > 1000) {
				health = 1000;
			}
			if (mana > 3000) {
				mana = 3000;
			}
			this.playerFighter.setHealth(health);
			this.playerFighter.setMorale(mana);
		}
		return applied;
	}

	// runs the current task of the sub mission script
	private boolean executeTask(int missionId, int subMissionId) {
		// Returns false when there is no task list or every task has run; otherwise mode 6 is
		// entered before the opcode runs, so cases wanting another mode set it afterwards, as 4
		// and 5 do. Cases ending in advanceTask run the next task at once; the rest wait for a
		// finisher, picker or stage listener.
		int[][] tasks = StageData.getScripts(missionId, subMissionId);
		if (tasks == null)
			return false;
		if (taskIndex >= tasks.length)
			return false;
		this.setState(6);
		BattleUnit mover;
		int opcode = tasks[this.taskIndex][0];
		GameSprite spr;
		MoveEffect moveAction;
		switch (opcode) {
		case 1:
		case 7:
			Log.log("task move fighter");
			// Row [opcode, fighter id, target x, target y], where id 20 means the player. The
			// current controller is parked as the callback so task 4 can restore it; opcode 7
			// passes true instead of false to MoveEffect.
			int defineId = tasks[this.taskIndex][1];
			int topEdge = tasks[this.taskIndex][2];
			int leftEdge = tasks[this.taskIndex][3];
			if (defineId == 20) {
				Log.log(" PLAYER AUTO MOVE ");
				mover = this.playerFighter;
			} else {
				Log.log(" ENEMY  AUTO MOVE ");
				mover = this.findFighterById(defineId);
			}
			if (mover == null) {
				throw new NullPointerException(
						" do not found the fighter : " + defineId);
			}
			moveAction = null;
			if (opcode == 7) {
				moveAction = new MoveEffect(mover, topEdge, leftEdge, true);
			} else if (opcode == 1) {
				moveAction = new MoveEffect(mover, topEdge, leftEdge, false);
			}
			moveAction.setFinisher(this);
			mover.setCallback(mover.getController());
			mover.setController(moveAction);
			break;
		case 2:
			Log.log("task move camera");
			// The scene is registered as the stage's listener before the pan to the row's two
			// values starts.
			topEdge = tasks[this.taskIndex][1];
			leftEdge = tasks[this.taskIndex][2];
			getStage().setListener(this);
			getStage().moveTo(topEdge, leftEdge);
			break;
		case 3:
			Log.log("task talking");
			// The picker gets the scene as both listeners, so its onPicked with type 1 moves the
			// script on.
			CharacterPicker chosen = new CharacterPicker(tasks[this.taskIndex][1], this, this);
			Game.getInstance().show(chosen);
			break;
		case 4:
			Log.log("task normal !!! ");
			// Ends a scene: every fighter gets its parked controller back and its callback
			// cleared, the player gets a SkillEffect fed by the host's progress, the barrier is
			// shielded, and mode 8 retracts the bars before the next task.
			int max = this.sprites.size();
			for (int i = 0; i < max; i++) {
				spr = (GameSprite) this.sprites.get(i);
				if (spr.getSpriteType() != 3) {
					continue;
				}
				BattleUnit f = (BattleUnit) spr;
				Effect action = f.getCallback();
				if (action != null) {
					f.setController(action);
				}
				f.setCallback((Effect) null);
			}
			SkillEffect gauge = new SkillEffect(this.host.getProgress());
			this.playerFighter.setController(gauge);
			this.getStage().setState(3);
			if (this.hasBarrier) {
				this.ninjaBarrier.setShielded(true);
			}
			this.setState(8);
			break;
		case 5:
			Log.log(" task next submission !!!");
			// advanceSubMission already starts the new task list; mode 1 is set once it returns.
			this.advanceSubMission();
			this.setState(1);
			break;
		case 6:
			Log.log(" task complete mission !!!");
			this.host.cleanup();
			SaveData.clearPosition();
			this.host.showOverlay(missionId,
					this.powerBar.getSeconds(),
					this.playerFighter.getHealth(),
					this.score);
			break;
		case 9:
			Log.log(" task complete segment mission !!!");
			this.host.cleanup();
			Hotkeys.grant(1);
			// Saves the next mission number, score, player position, the remaining countdown as
			// the next max health and the item count, then navigates away; the constructor and
			// initScene read most of these back.
			SaveData.saveProgress(this.missionId + 1);
			SaveData.saveHighScore(this.score);
			SaveData.savePosition(this.playerFighter);
			SaveData.saveMaxHealth(powerBar.getSeconds());
			SaveData.saveItemCount(host.getItemCount());
			Game.getInstance().navigate(5, 5, true);
			break;
		case 10:
			Log.log("task move camera center player");
			this.getStage().setListener(this);
			this.getStage().setTarget(playerFighter);
			break;
		case 11:
			Log.log(" remove fighter: ");
			// An enemy removed by the script still counts toward enemyKillCount.
			spr = this.findFighterById(tasks[this.taskIndex][1]);
			if (spr.getTeam() == 2)
				this.enemyKillCount++;
			this.removeSprite(spr);
			this.advanceTask(1);
			break;
		case 15:
			Log.log("task move group fighter");
			// Every team 2 fighter moves by the row's x delta from where it stands; only the first
			// gets the finisher, so the task advances once, when it arrives.
			boolean isFirst = false;
			topEdge = tasks[this.taskIndex][1];
			max = this.sprites.size();
			for (int i = 0; i < max; i++) {
				spr = (GameSprite) this.sprites.get(i);
				if (spr.getSpriteType() != 3) {
					continue;
				}
				if (spr.getTeam() != 2) {
					continue;
				}
				BattleUnit f = (BattleUnit) spr;
				f.setCallback(f.getController());
				f.setState(2);
				moveAction = new MoveEffect(f, f.getX() + topEdge, f.getY(), false);
				if (!isFirst) {
					moveAction.setFinisher(this);
					isFirst = true;
				}
				f.setController(moveAction);
			}
			break;
		case 17:
			Log.log("task wait group fighter");
			// Freezes team 2 fighters by parking their controllers as callbacks, then runs the
			// next task at once.
			max = this.sprites.size();
			for (int i = 0; i < max; i++) {
				spr = (GameSprite) this.sprites.get(i);
				if (spr.getSpriteType() != 3) {
					continue;
				}
				if (spr.getTeam() != 2) {
					continue;
				}
				BattleUnit f = (BattleUnit) spr;
				f.setCallback(f.getController());
				f.setController((Effect) null);
			}
			this.advanceTask(1);
			break;
		case 18:
			Log.log(" appear by smoke by ninja");
			BattleUnit m = this.findFighterById(tasks[this.taskIndex][1]);
			PeriodicEffect appearFx = new PeriodicEffect(this);
			// Parks the controller only if the callback is empty, so an earlier parked one is
			// kept.
			if (m.getCallback() == null) {
				m.setCallback(m.getController());
			}
			m.setController(appearFx);
			break;
		case 20:
			Log.log(" move player to instance ");
			BattleUnit baseMove = this.findFighterById(tasks[this.taskIndex][1]);
			// The player walks to the fighter, half a width further right when it faces right: x
			// 300, width 40, facing right gives 320.
			int diff = 0;
			if (baseMove.facingRight) {
				diff = baseMove.getWidth() >> 1;
			}
			moveAction = new MoveEffect(this.playerFighter, baseMove.getX() + diff, baseMove.getY(), false);
			moveAction.setFinisher(this);
			this.playerFighter.setController(moveAction);
			break;
		case 21:
			Log.log("player catch instance ");
			Sprite target = this.findFighterById(tasks[this.taskIndex][1]);
			// Flips when the target is within 150 pixels of a bounds edge the player is facing:
			// with bounds 0 to 480, a target at 100 flips a left facing player and one at 400 a
			// right facing player.
			boolean isFlipped = false;
			int targetX = target.getX();
			Rect rect = getStage().getBounds();
			if (targetX < rect.x + 150) {
				if (this.playerFighter.facingRight == false) {
					isFlipped = true;
				}
			} else if (targetX > rect.x + rect.width - 150) {
				if (this.playerFighter.facingRight) {
					isFlipped = true;
				}
			}
			DelayedTurnEffect catchFx = new DelayedTurnEffect(this.playerFighter, (SupportUnit) target, this, isFlipped);
			this.playerFighter.setController(catchFx);
			break;
		case 22:
			Log.log(" player not catch ");
			this.playerFighter.setState(25);
			this.playerFighter.setVisible(true);
			this.advanceTask(1);
			break;
		case 25:
			Log.log("FIGHTER ACTION");
			defineId = tasks[this.taskIndex][1];
			// The row's last two values go to TimedEffect; id 20 again means the player.
			int holdTime = tasks[this.taskIndex][2];
			leftEdge = tasks[this.taskIndex][3];
			if (defineId == 20) {
				this.playerFighter.setController(new TimedEffect(this, this.playerFighter, holdTime,
						leftEdge));
			} else {
				mover = this.findFighterById(defineId);
				mover.setController(new TimedEffect(this, mover, holdTime, leftEdge));
			}
			break;
		case 26:
			Log.log("add fighter");
			int _id = tasks[this.taskIndex][1];
			int x = tasks[this.taskIndex][2];
			int y = tasks[this.taskIndex][3];
			BattleUnit m1;
			// Id 19 is built directly, its class chosen by the saved coins value; other ids come
			// from fighterPool with tier 1.
			if (_id == 19) {
				if (SaveData.loadCoins() == 17) {
					m1 = new TrucanhLightFighter();
				} else {
					m1 = new Opponent();
				}
			} else {
				m1 = this.fighterPool.create(_id);
				m1.setTier(1);
			}
			m1.reset();
			m1.setPosition(x, y);
			this.addSprite(m1);
			this.advanceTask(1);
			break;
		case 27:
			Log.log(" player chase utdo");
			// Opcodes 27 to 37 are fixed scenes with hard coded fighter ids and coordinates; some
			// wait for a MoveEffect finisher, others pass the scene to a TimedEffect, ChaseEffect
			// or NinjaChase.
			m = this.findFighterById(26);
			this.playerFighter.setController(new ChaseEffect(this, this.playerFighter, m, 150, 240, true));
			m.setController(new MoveEffect(m, 150, 240, false));
			break;
		case 28:
			Log.log(" ninja kill monk");
			m = this.findFighterById(27);
			m.setTeam(3);
			m.setController(new MoveEffect(m, 150, 240, true));
			this.playerFighter.setController(new MoveEffect(this.playerFighter, 80, 240, true));
			this.findFighterById(15).setController(new NinjaChase(this, m));
			break;
		case 29:
			Log.log(" playerclone chase kian ");
			BattleUnit fighter1 = (KianBasicFighter) this.findFighterById(23);
			BattleUnit fighter2 = (GuandPreview) this.findFighterById(22);
			BattleUnit m2 = this.findFighterById(28);
			MoveEffect moveFx1 = new MoveEffect(fighter2, 140, 230, false);
			moveFx1.setFinisher(this);
			fighter1.setController(new MoveEffect(fighter1, 120, 240, false));
			fighter2.setController(moveFx1);
			m2.setController(new MoveEffect(m2, 60, 240, true));
			break;
		case 30:
			fighter1 = (KianBasicFighter) this.findFighterById(23);
			fighter1.setController(new TimedEffect(this, fighter1, 135, 40));
			m2 = this.findFighterById(28);
			m2.setCallback(m2.getController());
			m2.setController((Effect) null);
			m2.setState(101);
			break;
		case 31:
			fighter1 = (KianBasicFighter) this.findFighterById(23);
			fighter2 = (GuandPreview) this.findFighterById(22);
			moveFx1 = new MoveEffect(fighter2, 139, 230, false);
			moveFx1.setFinisher(this);
			fighter1.setController(new MoveEffect(fighter1, 119, 240, false));
			fighter2.setController(moveFx1);
			break;
		case 32:
			fighter1 = (KianBasicFighter) this.findFighterById(23);
			fighter2 = (GuandPreview) this.findFighterById(22);
			moveFx1 = new MoveEffect(fighter2, 650, 230, false);
			moveFx1.setFinisher(this);
			fighter1.setController(new MoveEffect(fighter1, 650, 240, false));
			fighter2.setController(moveFx1);
			this.findFighterById(28).setController(new SpreadStrike(this, 1));
			break;
		case 33:
			BattleUnit kianmask = (KianChaosFighter) this.findFighterById(21);
			kianmask.setCallback(kianmask.getController());
			kianmask.setController((Effect) null);
			kianmask.setState(101);
			this.playerFighter.setController(new TimedEffect(this, this.playerFighter, 0, 90));
			break;
		case 34:
			Log.log(" player chase playercrazy");
			m = this.findFighterById(29);
			this.playerFighter.setController(new ChaseEffect(this, this.playerFighter, m, 150, 240, true));
			m.setController(new MoveEffect(m, 170, 240, true));
			break;
		case 35:
			Log.log(" player clone end transform ");
			this.playerFighter.setController(new TimedEffect(this, this.playerFighter, 0, 90));
			this.findFighterById(29).setController((Effect) null);
			break;
		case 36:
			fighter1 = this.findFighterById(19);
			moveFx1 = new MoveEffect(fighter1, 410, 230, true);
			moveFx1.setFinisher(this);
			this.playerFighter.setController(new MoveEffect(this.playerFighter, 410, 240, true));
			fighter1.setController(moveFx1);
			break;
		case 37:
			kianmask = this.findFighterById(21);
			kianmask.setController((Effect) null);
			kianmask.setState(104);
			this.playerFighter.setController(new TimedEffect(this, this.playerFighter, 0, 100));
			break;
		default:
			// An unknown opcode throws instead of leaving the script without a task.
			throw new RuntimeException("Error Scripting ... ");
		}
		return true;
	}

	/**
	 * Picker callback; only type 1 moves the script on.
	 */
	public void onPicked(int type) {
		advanceTask(type);
	}

	/**
	 * Shop callback: accepted only if applyBonus applied the item.
	 */
	public boolean canUse(int type) {
		return applyBonus(type);
	}

	/**
	 * Any type but 1 is ignored; at the end of the list executeTask returns false and the script
	 * stops.
	 */
	public void advanceTask(int type) {
		if (type == 1) {
			this.taskIndex++;
			this.executeTask(this.missionId, this.subMissionId);
		}
	}

	/**
	 * Maps enemy controller codes 200 to 209 and 211 to strike behaviours; any other code,
	 * including 210, which loadGame builds itself as a SkillEffect, gives null.
	 */
	public Effect createController(int _controllerType, int controllerParam) {
		BattleAction action = null;
		switch (_controllerType) {
		case 200:
			action = new BurstStrike(this, controllerParam);
			break;
		case 201:
			action = new QuickStrike(this, controllerParam);
			break;
		case 202:
			action = new ParryStrike(this, controllerParam);
			break;
		case 203:
			action = new BasicStrike(this, controllerParam);
			break;
		case 204:
			action = new FeintStrike(this, controllerParam);
			break;
		case 205:
			action = new SweepStrike(this, controllerParam);
			break;
		case 206:
			action = new FlankStrike(this, controllerParam);
			break;
		case 207:
			action = new CounterStrike(this, controllerParam);
			break;
		case 208:
			action = new RetreatStrike(this, controllerParam);
			break;
		case 209:
			action = new HeavyStrike(this, controllerParam);
			break;
		case 211:
			action = new SpreadStrike(this, controllerParam);
			break;
		default:
			break;
		}
		return action;
	}

	/**
	 * Reuses a BonusItem from hitEffectPool, which removeSprite refills with type 4 sprites, or
	 * makes a new one; a reused one leaves the pool before its kind is set.
	 */
	private BonusItem obtainMoveEffect(int value) {
		if (this.hitEffectPool == null) {
			this.hitEffectPool = new ObjectList(3);
		}
		BonusItem obj = (BonusItem) this.hitEffectPool.take();
		if (obj == null) {
			obj = new BonusItem();
		} else {
			this.hitEffectPool.remove(obj);
		}
		obj.setType(value);
		return obj;
	}

	/**
	 * Same reuse pattern for smoke, from the pool removeSprite refills with type 5 sprites;
	 * nothing is reset here.
	 */
	private TimedHazard obtainSmokeEffect() {
		if (this.smokeEffectPool == null) {
			this.smokeEffectPool = new ObjectList(1);
		}
		TimedHazard obj = (TimedHazard) this.smokeEffectPool.take();
		if (obj == null) {
			obj = new TimedHazard();
		} else {
			this.smokeEffectPool.remove(obj);
		}
		return obj;
	}

	/**
	 * Reuses a MoveEffect2 from moveEffectPool, which removeSprite refills with type 2 sprites,
	 * with the requested kind; reset runs for new and reused objects alike.
	 */
	private MoveEffect2 obtainHitEffect(int value) {
		MoveEffect2 obj = (MoveEffect2) this.moveEffectPool.take();
		if (obj == null) {
			obj = new MoveEffect2(value);
		} else {
			obj.setKind(value);
			this.moveEffectPool.remove(obj);
		}
		obj.reset();
		return obj;
	}

	/**
	 * The four cell values become the camera bounds of the sub mission's area; a missing row
	 * throws.
	 */
	private void loadSubMission(int missionId, int subMissionId) {
		int[] areaSubMisosion = StageData.getCellData(missionId, subMissionId);
		if (areaSubMisosion == null)
			throw new NullPointerException(" .... areaSubMisosion == null ");
		((Bounds) this.camera).setBounds(areaSubMisosion[0], areaSubMisosion[1], areaSubMisosion[2], areaSubMisosion[3]);
	}

	/**
	 * For rolls 0 to 99: 0 to 2 give kind 5 (3 in 100), 3 to 6 kind 2 (4), 7 to 12 kind 4 (6), 13
	 * to 22 kind 3 (10), and 23 upward nothing, 77 in 100.
	 */
	public static int randomDropType() {
		int itemType = 0;
		int roll = RandomUtil.nextInt(100);

		if (roll >= 23 && roll <= 99) {
			itemType = 0;
		} else if (roll >= 0 && roll <= 2) {
			itemType = 5;
		} else if (roll >= 3 && roll <= 6) {
			itemType = 2;
		} else if (roll >= 7 && roll <= 12) {
			itemType = 4;
		} else if (roll >= 13 && roll <= 22) {
			itemType = 3;
		}
		return itemType;
	}

	/**
	 * Layout: a 4 byte length, subMissionId, the stage position, scriptIndex, enemyKillCount,
	 * bonusTimer, bonusCountdown, one byte each for hasBarrier and missionCleared, the countdown
	 * state, then per sprite its type and type id and its data, fighters adding their controller's
	 * type id and data or a 0. loadGame reads the same order, so both change together.
	 */
	public void saveGame() {
		// Everything must fit in 3000 bytes; writing past that throws
		// ArrayIndexOutOfBoundsException.
		byte[] arr = new byte[3000];
		// the first four bytes hold the length of the data
		int pos = 4;
		Effect controller = null;
		int command = 0;
		int type = 0;
		Log.log("-------------- SAVING ");
		System.arraycopy(ByteUtil.toBytes(subMissionId), 0, arr, pos, 4);
		pos += 4;
		pos = getStage().savePosition(arr, pos);
		System.arraycopy(ByteUtil.toBytes(scriptIndex), 0, arr, pos, 4);
		pos += 4;
		System.arraycopy(ByteUtil.toBytes(enemyKillCount), 0, arr, pos, 4);
		pos += 4;
		System.arraycopy(ByteUtil.toBytes(bonusTimer), 0, arr, pos, 4);
		pos += 4;
		System.arraycopy(ByteUtil.toBytes(bonusCountdown), 0, arr, pos, 4);
		pos += 4;
		arr[pos++] = GameSprite.toByte(hasBarrier);
		arr[pos++] = GameSprite.toByte(missionCleared);
		pos = powerBar.writeState(arr, pos);
		int max = sprites.size();
		for (int i = 0; i < max; i++) {
			GameSprite spr = (GameSprite) sprites.get(i);
			command = spr.getSpriteType();
			type = spr.getTypeId();
			System.arraycopy(ByteUtil.toBytes(command), 0, arr, pos, 4);
			pos += 4;
			System.arraycopy(ByteUtil.toBytes(type), 0, arr, pos, 4);
			pos += 4;
			// Sprite types not listed below write only their 8 header bytes, and loadGame reads
			// such entries without creating a sprite.
			if (command == 3) {
				pos = spr.save(arr, pos);
				controller = ((BattleUnit) spr).getController();
				if (controller != null) {
					System.arraycopy(ByteUtil.toBytes(controller.getTypeId()), 0, arr, pos, 4);
					pos += 4;
					pos = controller.save(arr, pos);
				} else {
					System.arraycopy(ByteUtil.toBytes(0), 0, arr, pos, 4);
					pos += 4;
				}
			} else if (command == 2) {
				Log.log("... save power");
				pos = spr.save(arr, pos);
			} else if (command == 6) {
				Log.log("... save drop item");
				pos = spr.save(arr, pos);
			} else if (command == 8) {
				Log.log("... save barrel");
				pos = spr.save(arr, pos);
			} else if (command == 4) {
				Log.log("... save shuriken");
				pos = spr.save(arr, pos);
			} else if (command == 5) {
				Log.log("... save smoke");
				pos = spr.save(arr, pos);
			}
		}

		// The length written at offset 0 counts the bytes after that 4 byte header.
		max = pos - 4;
		System.arraycopy(ByteUtil.toBytes(max), 0, arr, 0, 4);
		pos += 4;
		for (int i = 0; i < max; i++) {
			System.out.print(arr[i] + ",");
		}
		SaveData.saveRecord(arr);
		SaveData.saveHighScore(score);
		// With auto save on, saving also grants a life; Config.timeLeft is set back to 40.
		if (Config.autoSave) {
			Hotkeys.grant(1);
		}
		Config.timeLeft = 40;
	}

	/**
	 * Rebuilds the scene from saveGame's record instead of initScene. missionId is not in the
	 * record and comes from the field the constructor loaded; the camera is recreated and its area
	 * set before the stage position is read into it.
	 */
	public void loadGame() {
		Log.log("-------------- LOADING ");
		loadStageResources();
		score = SaveData.loadHighScore();
		byte[] arr = SaveData.loadRecord();
		int pos = 0;
		int type = 0;
		int command = 0;
		int max = ByteUtil.fromBytes(arr, pos);
		pos += 4;

		for (int i = 0; i < max; i++) {
			System.out.print(arr[i] + ",");
		}
		subMissionId = ByteUtil.fromBytes(arr, pos);
		System.out.print(arr[pos] + "," + arr[pos + 1] + "," + arr[pos + 2] + "," + arr[pos + 3]);
		pos += 4;
		camera = new Bounds(missionId);
		loadSubMission(missionId, subMissionId);
		pos = getStage().loadPosition(arr, pos);
		scriptIndex = ByteUtil.fromBytes(arr, pos);
		pos += 4;
		enemyKillCount = ByteUtil.fromBytes(arr, pos);
		pos += 4;
		bonusTimer = ByteUtil.fromBytes(arr, pos);
		pos += 4;
		bonusCountdown = ByteUtil.fromBytes(arr, pos);
		pos += 4;
		hasBarrier = GameSprite.toBoolean(arr[pos++]);
		missionCleared = GameSprite.toBoolean(arr[pos++]);
		pos = powerBar.readState(arr, pos);
		while (pos < max) {
			Log.log(pos + "");
			command = ByteUtil.fromBytes(arr, pos);
			pos += 4;
			type = ByteUtil.fromBytes(arr, pos);
			pos += 4;
			if (command == 3) {
				BattleUnit fighter = fighterPool.create(type);
				// Type ids 17 and 8 mark the player, the same values that select the player's
				// class in initScene.
				if (type == 17 || type == 8) {
					playerFighter = (ShieldedUnit) fighter;
				}
				pos = fighter.load(arr, pos);
				// With barrier mode saved, the barrier is rebuilt, already shielded, around the
				// first rank 2 fighter read.
				if (fighter.getRank() == 2 && hasBarrier && ninjaBarrier == null) {
					ninjaBarrier = new NinjaBarrier(fighter);
					ninjaBarrier.setShielded(true);
				}
				int controllerType = ByteUtil.fromBytes(arr, pos);
				pos += 4;
				if (controllerType != 0) {
					// Code 210 is the player's SkillEffect, which createController cannot build;
					// others are created with parameter 0 and then filled from the record.
					if (controllerType == 210) {
						SkillEffect gauge = new SkillEffect(this.host.getProgress());
						pos = gauge.load(arr, pos);
						fighter.setController(gauge);
					} else {
						Effect action = createController(controllerType, 0);
						pos = action.load(arr, pos);
						fighter.setController(action);
					}
				}
				addSprite(fighter);
			} else if (command == 2) {
				Log.log(" ... load power");
				GameSprite fxPower = obtainHitEffect(type);
				pos = fxPower.load(arr, pos);
				addSprite(fxPower);
			} else if (command == 6) {
				Log.log(" ... load drop item");
				GameSprite drop = new Collectible(type);
				pos = drop.load(arr, pos);
				addSprite(drop);
			} else if (command == 8) {
				Log.log(" ... load barrel");
				PatrolEnemy barrel = new PatrolEnemy();
				pos = barrel.load(arr, pos);
				addSprite(barrel);
			} else if (command == 4) {
				Log.log(" ... load shuriken");
				GameSprite shuriken = obtainMoveEffect(type);
				pos = shuriken.load(arr, pos);
				addSprite(shuriken);
			} else if (command == 5) {
				Log.log(" ... load smoke");
				GameSprite fxSmoke = obtainSmokeEffect();
				pos = fxSmoke.load(arr, pos);
				addSprite(fxSmoke);
			}
		}
		// The HUD is built only now, once the player has been read from the record.
		hud = new PlayerPanel(playerFighter);
		hud.setDetail(score);
		leftTeam.setCamera(camera);
		rightTeam.setCamera(camera);
		setState(1);
		SaveData.clearRecord();
		StageSetup.setupStage(missionId);
		System.gc();
		Log.log("-----  MEMORY ");
		Log.log(" Total Memory = " + (Runtime.getRuntime().totalMemory() / 1024));
		Log.log(" Free  Memory = " + (Runtime.getRuntime().freeMemory() / 1024));
		Log.log(" Used  Memory = " + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024));
		// Config.timeLeft is 100 after mission clear and 40 otherwise, the values set on clearing
		// and by saveGame.
		if (missionCleared)
			Config.timeLeft = 100;
		else
			Config.timeLeft = 40;
	}
}
