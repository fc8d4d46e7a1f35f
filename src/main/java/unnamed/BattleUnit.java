/*
 * A fighting sprite run by a numbered state machine. Player or AI input goes through
 * handleKeyPress, which picks the next state from the current key, the selected flag and the
 * queued pendingAction. update runs the controller, then polls the current state's completion
 * check once per frame and moves on when it passes. setState sets collision, control and
 * visibility for the new state and rewrites pendingAction, so every transition goes through it.
 * onCollide runs the melee combo against other type-3 sprites through takeDamage and the target's
 * hooks; writeState and readState save and restore the fields in one fixed order.
 */
package unnamed;

import gamelogic.Bounds;
import gamelogic.Mover;
import gamelogic.Sprite;
import gamelogic.Sprites;
import gamelogic.StageSetup;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BattleUnit extends Sprite {
   /**
    * Passed to setSequence when entering states 31 and 32. The static block sets the second entry
    * to 1 and leaves the first at 0.
    */
   private static final byte[] FLAGS = new byte[2];

   /**
    * Ticked with this unit at the start of each update except in state 14, and told to start at
    * the end of reset.
    */
   private Effect controller;
   /**
    * Only stored and returned in this class.
    */
   private Effect callback;
   protected int tier;
   protected int energy;
   protected int health;
   protected int morale;
   protected int level;
   protected int attack;
   /**
    * State that key 95 enters next, set by onCollide or by setState; zero means nothing is queued.
    */
   protected int pendingAction;
   protected int rank;

   /**
    * Moved to this unit's centre on every update and drawn beneath the sprite in draw.
    */
   protected Animator renderer;
   /**
    * Given the attacker's facing by a state-21 combo hit in onCollide, and synced on each update
    * in state 22 by isAtGoal.
    */
   protected Mover mover;
   /**
    * While true, setState queues state 24 after any state that does not clear this flag.
    */
   protected boolean selected;

   /**
    * Set by setDelay; while set, update counts delayTimer down and hides the unit.
    */
   private boolean delayed;
   private int delayTimer;

   static {
      FLAGS[1] = 1;
   }

   public BattleUnit(Image image, int frameWidth, int frameHeight) {
      super(3, image, frameWidth, frameHeight);
      this.renderer = new Animator();
      this.mover = new Mover();
   }

   /**
    * Brings a pooled unit back to the entrance state 14 with 800 health and 50 attack. The
    * controller's onStart runs last, after the stats are set.
    */
   public void reset() {
      this.setState(14);
      this.setOffset(0, this.height);
      this.setActive(true);
      // A unit taken back from its pool was hidden when it was removed.
      this.setVisible(true);
      this.setHealth(800);
      this.setAttack(50);
      if (this.controller != null) {
         this.controller.onStart();
      }

   }

   public void setController(Effect controller) {
      this.controller = controller;
   }

   public Effect getController() {
      return this.controller;
   }

   public void setCallback(Effect callback) {
      this.callback = callback;
   }

   public Effect getCallback() {
      return this.callback;
   }

   /**
    * Returns false while not controllable. Keys 135 and 142 return whether canDefend or canSkip
    * allowed the change. Every other key returns true, including a key with no case and a call
    * that changed no state.
    */
   public boolean handleKeyPress(int key, int value) {
      if (!this.controllable) {
         return false;
      } else {
         switch(key) {
         case 0:
            if (this.selected) {
               this.setState(9);
               this.setAnimation(this.target);
               this.setHeading(this.target);
            } else {
               this.setState(2);
            }
            break;
         case 95:
            // Key 95 commits the queued state. Example: a state-1 hit queued 23, so key 95 enters
            // 23; the next hit from 23 queues 21. setState then clears pendingAction again unless
            // the new state is 2 or selected stays set.
            if (this.pendingAction != 0) {
               if (this.pendingAction == 24) {
                  this.startRetreat();
               } else if (this.pendingAction == 5) {
                  this.onCancel();
               }

               this.setState(this.pendingAction);
            } else {
               this.setState(1);
            }
            break;
         case 135:
            boolean allowed = this.canDefend();
            if (allowed) {
               this.setState(11);
            }

            return allowed;
         case 142:
            allowed = this.canSkip();
            if (allowed) {
               this.setState(10);
            }

            return allowed;
         case 1987:
            this.setState(4);
            break;
         case 1988:
            this.setState(5);
            this.onCancel();
            break;
         case 1989:
            this.setState(6);
            break;
         case 1990:
            if (this.selected) {
               this.setState(9);
               this.setAnimation(value);
               this.setHeading(value);
               // The animation from value is replaced at once by the facing animation. value still
               // reaches setHeading.
               if (this.facingRight) {
                  this.setAnimation(96);
               } else {
                  this.setAnimation(97);
               }
            } else {
               this.setState(3);
               this.setAnimation(value);
               this.setHeading(value);
            }
            break;
         case 1991:
            this.setState(9);
            this.setAnimation(value);
            this.setHeading(value);
            // Set after setState(9), so that call still used the old flag; the next setState that
            // keeps selected will queue 24.
            this.selected = true;
            if (this.facingRight) {
               this.setAnimation(96);
            } else {
               this.setAnimation(97);
            }
            break;
         case 1992:
            this.setState(21);
         }

         return true;
      }
   }

   /** The AI's name for handleKeyPress. */
   public boolean startAction(int key, int value) {
      return this.handleKeyPress(key, value);
   }

   protected boolean canSkip() {
      return true;
   }

   protected boolean canDefend() {
      return true;
   }

   public void update() {
      if (this.controller != null && this.state != 14) {
         this.controller.tick(this);
      }

      // Several checks below step the motion, move the sprite or sync the mover as a side effect,
      // so each update advances them by one step.
      switch(this.state) {
      case 1:
         if (this.isReadyToAct()) {
            this.controllable = true;
         }
         break;
      case 2:
         this.isPrepared();
         break;
      case 3:
         this.playIdleAnim();
         break;
      case 4:
         if (this.isAtTarget()) {
            this.setState(2);
         }
         break;
      case 5:
         if (this.isFinished()) {
            this.setState(2);
         }
         break;
      case 6:
         if (this.isArrived()) {
            this.setState(7);
         }
         break;
      case 7:
         // Health at or below 0 sends the unit to 12, which waits for the animation and, while
         // active, sets state 0 and fires event 1. Otherwise state 8 runs onStart and returns to
         // 2.
         if (this.isHitFinished()) {
            if (this.health <= 0) {
               this.setState(12);
            } else {
               this.setState(8);
            }
         }
         break;
      case 8:
         if (this.isRecovered()) {
            this.onStart();
            this.setState(2);
         }
         break;
      case 9:
         this.playAttackAnim();
         break;
      case 10:
         if (this.isWaitingDone()) {
            this.setState(2);
         }
         break;
      case 11:
         if (this.isDoneWaiting()) {
            this.setState(2);
         }
         break;
      case 12:
         if (this.isCasting() && this.active) {
            this.setState(0);
            this.events.fire(this, 1);
         }
         break;
      case 14:
         if (this.isEntranceDone()) {
            this.setState(2);
            this.events.fire(this, 2);
         }
         break;
      case 16:
         // isAimed moves the unit 30 down on each update until y reaches 180; from y 100 that
         // takes three updates (130, 160, 190). The unit is then shifted down by its height and
         // event 9 fires.
         if (this.isAimed()) {
            this.setState(2);
            this.setPosition(this.x, this.y + this.height);
            this.events.fire(this, 9);
         }
         break;
      case 17:
         if (this.isOnPath()) {
            this.setState(12);
         }
         break;
      case 18:
         if (this.isIdle()) {
            this.setState(2);
         }
         break;
      case 19:
      case 31:
      case 32:
         if (this.isSwing()) {
            this.setState(20);
            // The sign of the motion's x velocity chooses which side the next box is set toward.
            if (this.motion.getVelocityX() > 0) {
               this.motion.start(0, 3, 2, -10);
            } else {
               this.motion.start(0, -3, 2, -10);
            }
         }
         break;
      case 20:
         if (this.isFrameEight()) {
            this.setState(7);
         }
         break;
      case 21:
         if (this.isSpinning()) {
            this.controllable = true;
         }
         break;
      case 22:
         if (this.isAtGoal()) {
            this.setState(2);
         }
         break;
      case 23:
         if (this.isChargeReady()) {
            this.controllable = true;
         }
         break;
      case 24:
         if (this.isEmpty()) {
            this.setState(2);
         }
         break;
      default:
         break;
      }

      // Kept hidden until the delay counter has run out.
      if (this.delayed) {
         // After setDelay(3) the counter goes 2, 1, 0, -1, so four updates hide the unit. This
         // block leaves visible false afterwards; only a later setState or setVisible sets it
         // again.
         --this.delayTimer;
         this.visible = false;
         if (this.delayTimer < 0) {
            this.delayTimer = 0;
            this.delayed = false;
         }
      }

      // The base sprite update runs after the state switch, and Bounds and the renderer then use
      // the position it leaves for this frame.
      this.updateBase();
      Bounds.tick(this);
      this.renderer.syncPosition(this.getCenterX(), this.getCenterY());
   }

   protected boolean canMoveForward() {
      return true;
   }

   protected boolean canStrike() {
      return true;
   }

   protected boolean canAdvance() {
      return true;
   }

   protected boolean canRetreat() {
      return true;
   }

   protected boolean isMoveTrue() {
      return true;
   }

   /**
    * Hook for the frame index a target shows after a hit from state 1 or 23; returns 0 here.
    */
   protected int computeAttackDamage(int attackerDirection, int tableEntry) {
      return 0;
   }

   /**
    * Hook for the frame index a target shows after surviving a hit from state 21; returns 0 here.
    */
   protected int computeDefenseDamage(int attackerDirection, int tableEntry) {
      return 0;
   }

   /**
    * Pushes the unit opposite to its facing side and sets stunned; the stepping checks of states
    * 24 and 6 then run this motion.
    */
   protected void startRetreat() {
      this.stunned = true;
      if (this.facingRight) {
         this.motion.start(-2, 14, 0, 0);
      } else {
         this.motion.start(2, -14, 0, 0);
      }

   }

   protected void onCancel() {
   }

   protected void onHit(int attackerDirection, boolean fromLeft) {
   }

   /**
    * Each level absorbs 10 points, with a floor of 10. Damage 100 at level 3 gives 70; at level 12
    * it gives 10, because 100 - 120 is not positive.
    */
   public final int effectiveDamage(int damage) {
      int result = damage - this.level * 10;
      if (result <= 0) {
         result = 10;
      }

      return result;
   }

   /**
    * Returns true whenever this hit leaves health at 0 or below, including when health was already
    * 0. fromLeft picks animation 97 (else 96) and the sign of the knockback. A defeated unit also
    * enters state 17 and fires event 15.
    */
   public boolean takeDamage(int damage, boolean fromLeft) {
      boolean defeated = false;
      this.health -= this.effectiveDamage(damage);
      if (this.health <= 0) {
         defeated = true;
      }

      if (fromLeft) {
         this.setAnimation(97);
      } else {
         this.setAnimation(96);
      }

      if (defeated) {
         this.setState(17);
         if (fromLeft) {
            this.motion.start(0, 5, 0, 0);
         } else {
            this.motion.start(0, -5, 0, 0);
         }

         this.events.fire(this, 15);
      }

      return defeated;
   }

   /**
    * Clamps only the top: 2990 plus 50 gives 3000. A negative amount is added as it is.
    */
   public void addMorale(int amount) {
      this.morale += amount;
      if (this.morale > 3000) {
         this.morale = 3000;
      }

   }

   /**
    * Only type-3 sprites are handled. The other sprite must overlap, be targetable and be covered
    * by this unit's bounds, and it is then cast to BattleUnit.
    */
   public void onCollide(Sprite other) {
      boolean struck = false;
      BattleUnit unit;
      switch(other.getSpriteType()) {
      case 3:
         if (!this.overlaps(other) || !other.isTargetable() || !this.getBounds().covers(other.getBounds())) {
            return;
         }

         unit = (BattleUnit)other;
         // Combo chain, advanced only on the first tick of a sequence entry. State 1 queues 23, 23
         // queues 21, 21 queues 5, 5 clears the queue, and 24 knocks the target into 19. With
         // attack 50 the hits deal 50, 50, 100 and 250 before level reduction.
         if (this.state == 1 && this.canMoveForward() && this.tick == 0) {
            struck = true;
            this.pendingAction = 23;
         } else if (this.state == 23 && this.canStrike() && this.tick == 0) {
            struck = true;
            this.pendingAction = 21;
         } else if (this.state == 21 && this.canRetreat() && this.tick == 0) {
            // From state 21 the target takes double attack. If it survives, it enters 22, shows
            // the frame from its computeDefenseDamage, and its mover is given this unit's facing.
            this.resetTimers();
            events.record(this, unit, 2);
            boolean defeated = unit.takeDamage(this.attack * 2, this.facingRight);
            this.addMorale(50);
            if (!defeated) {
               unit.setState(22);
               // typeIndex must be a valid index into typeTable. The target's sequence position is
               // replaced by the hook's result.
               unit.setFrame(unit.computeDefenseDamage(this.direction, frameSequence[this.frame]));
               unit.mover.setTarget(this.facingRight);
               unit.onAllyHit(this);
            }

            this.pendingAction = 5;
         } else if (this.state == 5 && this.canAdvance() && this.tick == 0) {
            this.resetTimers();
            events.record(this, unit, 2);
            unit.takeDamage(this.attack * 5, this.facingRight);
            this.addMorale(50);
            unit.setState(6);
            unit.onHit(this.direction, this.facingRight);
            this.pendingAction = 0;
         } else if (this.state == 24 && this.isMoveTrue() && this.tick == 0) {
            this.resetTimers();
            events.record(this, unit, 2);
            unit.takeDamage(this.attack * 2, this.facingRight);
            this.addMorale(50);
            unit.setState(19);
            if (this.facingRight) {
               unit.motion.start(0, 5, 2, -14);
            } else {
               unit.motion.start(0, -5, 2, -14);
            }
         }

         // States 1 and 23 deal plain attack here, after pendingAction was set above, and add 25
         // morale instead of 50.
         if (struck) {
            switch(this.state) {
            case 1:
            case 23:
               events.record(this, unit, 1);
               boolean defeated = unit.takeDamage(this.attack, this.facingRight);
               this.addMorale(25);
               if (!defeated) {
                  unit.setState(4);
                  unit.setFrame(unit.computeAttackDamage(this.direction, frameSequence[this.frame]));
                  unit.onAllyHit(this);
               }
            }
         }
         break;
      default:
      }

   }

   /**
    * Subclasses call this before they set the flags of their own states, so the pendingAction rule
    * below applies to their states too.
    */
   public void setState(int newState) {
      switch(newState) {
      case 1:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = true;
         break;
      case 2:
         this.setCollidable(true);
         this.controllable = true;
         this.visible = true;
         break;
      case 3:
         this.setCollidable(true);
         this.controllable = true;
         this.visible = true;
         break;
      case 4:
         this.setCollidable(false);
         this.controllable = false;
         this.visible = false;
         this.selected = false;
         break;
      case 5:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = true;
         break;
      case 6:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         break;
      case 7:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         this.selected = false;
         break;
      case 8:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         break;
      case 9:
         this.setCollidable(true);
         this.controllable = true;
         this.visible = true;
         break;
      case 10:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         this.selected = false;
         break;
      case 11:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         this.selected = false;
         break;
      case 12:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         break;
      case 16:
         // For states 16, 17, 19, 20 and 22 the changeState hook gets the new state as its first
         // argument, a fixed number (2, 6, 7 or 4) as its third, and target for both target
         // arguments.
         this.changeState(16, this.target, 2, this.target);
         this.controllable = false;
         this.visible = false;
         break;
      case 17:
         this.changeState(17, this.target, 6, this.target);
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         this.setFrameDelay(4);
         this.selected = false;
         break;
      case 18:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         break;
      case 19:
         this.changeState(19, this.target, 6, this.target);
         this.setCollidable(false);
         this.controllable = false;
         this.visible = false;
         break;
      case 20:
         this.changeState(20, this.target, 7, this.target);
         this.setCollidable(false);
         this.controllable = false;
         this.visible = false;
         break;
      case 21:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = true;
         break;
      case 22:
         this.changeState(22, this.target, 4, this.target);
         this.setCollidable(false);
         this.controllable = false;
         this.visible = true;
         this.setFrameDelay(20);
         this.selected = false;
         break;
      case 23:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = true;
         break;
      case 24:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = true;
         this.selected = false;
         break;
      case 31:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         this.selected = false;
         // States 31 and 32 switch to the storming or firing sheet from Sprites, re-anchor by the
         // height and put the renderer into mode 0 at its current y offset.
         this.setAnimation(Sprites.getFighterStorming(), 2, 1);
         this.setOffset(0, this.height);
         this.setSequence(FLAGS);
         this.setFrameDelay(2);
         this.renderer.changeMode(0, this.renderer.getOffsetY(), 2);
         break;
      case 32:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         this.selected = false;
         this.setAnimation(Sprites.getFighterFiring(), 2, 1);
         this.setOffset(0, this.height);
         this.setFrameDelay(2);
         this.setSequence(FLAGS);
         this.renderer.changeMode(0, this.renderer.getOffsetY(), 2);
         break;
      default:
         break;
      }

      // Any state but 2 drops the queued action. The states that clear selected above (4, 7, 10,
      // 11, 17, 22, 24, 31 and 32) never get 24 here. Example: a selected unit entering 9 gets 24,
      // so its next key 95 runs startRetreat and enters 24.
      if (newState != 2) {
         this.pendingAction = 0;
      }

      if (this.selected) {
         this.pendingAction = 24;
      }

      super.setState(newState);
   }

   public final void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   protected void onStart() {
   }

   /**
    * Zero or a negative value cancels a running delay at once and does not change visible.
    */
   public void setDelay(int delayTimer) {
      if (delayTimer <= 0) {
         this.delayed = false;
      } else {
         this.delayed = true;
         this.delayTimer = delayTimer;
      }

   }

   protected boolean isFinished() {
      if (this.isAnimationDone()) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * While stunned this waits for the motion's x velocity to reach its end, then clears the stun and
    * resets the motion. It does not wait for the animation.
    */
   protected boolean isArrived() {
      if (this.stunned) {
         this.motion.step(this);
         if (this.motion.getVelocityX() == this.motion.getEndVelocityX()) {
            this.stunned = false;
            this.motion.reset();
            return true;
         } else {
            return false;
         }
      } else {
         return this.isAnimationDone();
      }
   }

   /** Whether a unit getting up has finished, so its controller may act. */
   public boolean isDashReady() {
      return this.isAnimationDone();
   }

   protected boolean isDoneWaiting() {
      return this.isAnimationDone();
   }

   protected boolean isWaitingDone() {
      return this.isAnimationDone();
   }

   protected boolean isReadyToAct() {
      return this.isAnimationDone();
   }

   protected boolean isChargeReady() {
      return this.isAnimationDone();
   }

   protected boolean playAttackAnim() {
      this.moveBy(this.targetX, this.targetY);
      return true;
   }

   protected boolean playIdleAnim() {
      this.moveBy(this.targetX, this.targetY);
      return true;
   }

   protected boolean isPrepared() {
      return true;
   }

   protected boolean isAtTarget() {
      // True only on the update whose tick equals frameDelay.
      if (this.tick == this.frameDelay) {
         return true;
      } else {
         return false;
      }
   }

   protected boolean isHitFinished() {
      if (this.isAnimationDone()) {
         return true;
      } else {
         return false;
      }
   }

   protected boolean isRecovered() {
      if (this.isAnimationDone()) {
         return true;
      } else {
         return false;
      }
   }

   protected boolean isCasting() {
      if (this.isAnimationDone()) {
         return true;
      } else {
         return false;
      }
   }

   private boolean isAimed() {
      this.moveBy(0, 30);
      if (this.y >= 180) {
         return true;
      } else {
         return false;
      }
   }

   private boolean isOnPath() {
      this.motion.step(this);
      // Steps the knockback that takeDamage started. Leaving 17 is timed by tick against
      // frameDelay, not by the motion.
      if (this.tick == this.frameDelay) {
         return true;
      } else {
         return false;
      }
   }

   protected boolean isEntranceDone() {
      return this.isAnimationDone();
   }

   private boolean isIdle() {
      return this.isAnimationDone();
   }

   protected boolean isSwing() {
      this.motion.step(this);
      // True when the y velocity equals minus the sum of the acceleration and the start speed.
      if (this.motion.getVelocityY() == -this.motion.getAcceleration() - this.motion.getStartSpeed()) {
         return true;
      } else {
         return false;
      }
   }

   protected boolean isFrameEight() {
      this.motion.step(this);
      // Steps the landing motion; state 20 ends when the y velocity is exactly 8.
      if (this.motion.getVelocityY() == 8) {
         return true;
      } else {
         return false;
      }
   }

   protected boolean isSpinning() {
      return this.isAnimationDone();
   }

   protected boolean isAtGoal() {
      // The mover is synced on each update in state 22, and the state ends when tick equals
      // frameDelay.
      this.mover.syncPosition(this);
      if (this.tick == this.frameDelay) {
         return true;
      } else {
         return false;
      }
   }

   protected boolean isEmpty() {
      // Steps the retreat motion from startRetreat; state 24 ends once the x velocity is exactly
      // 0.
      this.motion.step(this);
      if (this.motion.getVelocityX() == 0) {
         return true;
      } else {
         return false;
      }
   }

   protected void onAllyHit(BattleUnit attacker) {
   }

   public int getType() {
      return this.type;
   }

   public boolean isAlive() {
      return this.health > 0;
   }

   /** The unit's character id, which the scene saves and pools it by. */
   public int getTypeId() {
      return this.getDirection();
   }

   /** Ready to take a command: standing, walking or running. */
   public boolean isReady() {
      return this.controllable;
   }

   protected final void updateBase() {
      super.update();
   }

   public void setDirection(int direction) {
      this.direction = direction;
   }

   public int getDirection() {
      return this.direction;
   }

   public void setTier(int tier) {
      this.tier = tier;
   }

   public void setRank(int rank) {
      this.rank = rank;
   }

   public int getRank() {
      return this.rank;
   }

   public int getEnergy() {
      return this.energy;
   }

   public int getHealth() {
      return this.health;
   }

   public void setEnergy(int energy) {
      this.energy = energy;
   }

   public void setHealth(int health) {
      this.health = health;
   }

   public int getMorale() {
      return this.morale;
   }

   public void setMorale(int morale) {
      this.morale = morale;
   }

   public void setAttack(int attack) {
      this.attack = attack;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public void draw(Graphics graphics) {
      // The renderer draws first, so its output lies beneath the sprite.
      this.renderer.drawScene(graphics, this.camera);
      super.draw(graphics);
   }

   public Image getPortrait() {
      return null;
   }

   public int getOffsetX() {
      return 0;
   }

   public int getOffsetY() {
      return 0;
   }

   protected void resetTimers() {
      // Called at the start of each damaging combo step in onCollide.
      StageSetup.removeKnockoutSkill();
   }

   // Appends this unit's fields to the buffer, followed by the base sprite's.
   public int writeState(byte[] buffer, int offset) {
      // Eight 4-byte ints and one flag byte, 33 bytes in all, come before the base sprite's data;
      // readState reads them back in the same order.
      System.arraycopy(ByteUtil.toBytes(this.tier), 0, buffer, offset, 4);
      offset += 4;
      System.arraycopy(ByteUtil.toBytes(this.energy), 0, buffer, offset, 4);
      offset += 4;
      System.arraycopy(ByteUtil.toBytes(this.health), 0, buffer, offset, 4);
      offset += 4;
      System.arraycopy(ByteUtil.toBytes(this.morale), 0, buffer, offset, 4);
      offset += 4;
      System.arraycopy(ByteUtil.toBytes(this.level), 0, buffer, offset, 4);
      offset += 4;
      System.arraycopy(ByteUtil.toBytes(this.attack), 0, buffer, offset, 4);
      offset += 4;
      System.arraycopy(ByteUtil.toBytes(this.pendingAction), 0, buffer, offset, 4);
      offset += 4;
      System.arraycopy(ByteUtil.toBytes(this.rank), 0, buffer, offset, 4);
      offset += 4;
      buffer[offset++] = Sprite.toByte(this.selected);
      return super.writeState(buffer, offset);
   }

   public int readState(byte[] buffer, int offset) {
      this.tier = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      // Passes the loaded tier through setTier as well, so an override of setTier also sees it.
      this.setTier(this.tier);
      this.energy = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      this.health = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      this.morale = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      this.level = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      this.attack = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      this.pendingAction = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      this.rank = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      this.selected = Sprite.toBoolean(buffer[offset++]);
      // Returns the offset after the base data, where the caller continues.
      return super.readState(buffer, offset);
   }
}
