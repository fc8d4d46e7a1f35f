/*
 * A BattleUnit that adds a grab-and-throw sequence, a shield that drains morale, a blink after
 * damage and a dialog drawn over the unit. onCollide runs the base combo first, then moves this
 * unit through states 25, 26 and 27 while it sets the grabbed SupportUnit to 28, 29 and 30; update
 * ends each of these states when its animation finishes. The shield is raised when the dialog
 * finishes in state 10 and drops once morale falls below zero. Six bytes of this class's fields
 * come before the base data in writeState and readState.
 */
package unnamed;

import gamelogic.Sprite;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShieldedUnit extends BattleUnit {
   protected boolean shielded;
   protected DialogBox dialog;
   private boolean blinking;
   private int blinkTimer;

   public ShieldedUnit(Image image, int frameWidth, int frameHeight) {
      super(image, frameWidth, frameHeight);
   }

   public void setShielded(boolean shielded) {
      this.shielded = shielded;
   }

   public void setBlinking(boolean blinking) {
      this.blinkTimer = 0;
      this.blinking = blinking;
   }

   public boolean handleKeyPress(int key, int value) {
      // In the hold state 25 only key 95 passes through, so that the queued state 26 can be
      // entered.
      if (this.state != 25 || key == 95) {
         return super.handleKeyPress(key, value);
      } else {
         return false;
      }
   }

   /**
    * Fires event 18 only for the listed next states, and only when previousState is 25 or 26.
    */
   protected void changeState(int previousState, int previousTarget, int nextState, int nextTarget) {
      switch(nextState) {
      case 4:
      case 6:
      case 17:
      case 19:
      case 20:
      case 22:
      case 31:
      case 32:
         if (previousState == 25 || previousState == 26) {
            this.events.fire(this, 18);
         }
         break;
      default:
      }
   }

   protected void onStart() {
      // Each recovery through state 8 hides this unit for four updates.
      this.setDelay(3);
   }

   /**
    * Checked in state 10. It advances an open dialog; when the dialog is done it raises the
    * shield, hides the dialog and fires event 12. The return reads dialog outside the guard, so
    * state 10 expects a dialog to be set.
    */
   protected boolean isWaitingDone() {
      if (this.dialog != null && this.dialog.isOpen()) {
         this.dialog.update();
         if (this.dialog.isDone()) {
            this.setShielded(true);
            this.dialog.setVisible(false);
            this.events.fire(this, 12);
         }
      }

      return this.dialog.isDone();
   }

   public void update() {
      super.update();
      switch(this.state) {
      // If key 95 has not moved the hold on to 26 before the animation ends, the hold is released:
      // event 18 fires, the unit returns to 2 and nothing is queued.
      case 25:
         if (this.isAnimationDone()) {
            this.events.fire(this, 18);
            this.setState(2);
            this.pendingAction = 0;
         }
         break;
      case 26:
         if (this.isAnimationDone()) {
            this.setState(27);
         }
         break;
      case 27:
         if (this.isThrowDone()) {
            this.setState(2);
            if (this.facingRight) {
               this.setAnimation(97);
            } else {
               this.setAnimation(96);
            }
         }
      }

      // The shield costs 5 morale per update. From 100 it lasts 20 updates at 0 or more and drops
      // on the 21st, which leaves morale at -5.
      if (this.shielded) {
         this.morale -= 5;
         if (this.morale < 0) {
            this.setShielded(false);
         }
      }

   }

   protected boolean isEmpty() {
      // Here the push only runs while stunned, and state 24 ends when the animation ends, not when
      // the motion stops.
      if (this.stunned) {
         this.motion.step(this);
         if (this.motion.getVelocityX() == 0) {
            this.stunned = false;
         }
      }

      return this.isAnimationDone();
   }

   public void draw(Graphics graphics) {
      // blinkTimer counts draw calls, so blinking stops after 50 of them. Until then the sprite is
      // drawn only while its animation frame index is even.
      if (this.blinking) {
         ++this.blinkTimer;
         if (this.blinkTimer >= 50) {
            this.blinkTimer = 0;
            this.blinking = false;
         }

         if (this.frame % 2 == 0) {
            super.draw(graphics);
         }
      } else {
         super.draw(graphics);
      }

      if (this.dialog != null && this.dialog.isOpen()) {
         // Centres the dialog on the unit, halving width and height by shift: a 40 by 60 sprite at
         // 10, 20 places it at 30, 50.
         this.dialog.setPosition(this.getX() + (this.width >> 1), this.getY() + (this.height >> 1));
         this.dialog.draw(graphics);
      }

   }

   public boolean isTargetable() {
      // A blinking unit cannot be targeted, which also keeps the base combo from hitting it.
      return this.blinking ? false : super.isTargetable();
   }

   public void addMorale(int amount) {
      // While shielded, gains through this method are dropped; the throw in onCollide adds its 25
      // directly and still counts.
      if (!this.shielded) {
         super.addMorale(amount);
      }

   }

   protected boolean canSkip() {
      return super.canSkip();
   }

   protected boolean isThrowDone() {
      return this.isAnimationDone();
   }

   public void setState(int newState) {
      super.setState(newState);
      switch(newState) {
      case 25:
         this.setCollidable(true);
         this.controllable = true;
         this.visible = true;
         break;
      case 26:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = true;
         break;
      case 27:
         this.setCollidable(true);
         this.controllable = false;
         this.visible = false;
         break;
      default:
      }
   }

   /**
    * Frame index for this unit after surviving a state-21 hit. Directions 12 and 16 always give 1;
    * 14, 15 and 18 give 1 only for table entry 1; anything else gives 0.
    */
   protected int computeDefenseDamage(int attackerDirection, int tableEntry) {
      int result = 0;
      switch(attackerDirection) {
      case 12:
      case 16:
         result = 1;
         break;
      case 14:
         if (tableEntry == 1) {
            result = 1;
         }
         break;
      case 15:
         if (tableEntry == 1) {
            result = 1;
         }
         break;
      case 18:
         if (tableEntry == 1) {
            result = 1;
         }
         break;
      default:
         break;
      }

      return result;
   }

   public void onCollide(Sprite other) {
      // The base combo is checked first, so one collision can both land a hit and start a grab.
      super.onCollide(other);
      int otherState = other.getState();
      switch(other.getSpriteType()) {
      case 3:
         if (!this.overlaps(other) || !this.getBounds().covers(other.getBounds())) {
            return;
         }

         // Grab: the other sprite is cast to SupportUnit and placed by its onHitBy. Key 95 then
         // enters the queued 26.
         if (this.state == 3 && other.isTargetable() && otherState != 30) {
            this.setState(25);
            other.setState(28);
            ((SupportUnit)other).onHitBy(this);
            this.pendingAction = 26;
         } else if (this.state == 26 && otherState == 28) {
            other.setState(29);
         } else if (this.state == 27 && otherState == 29) {
            events.record(this, other, 0);
            ((BattleUnit)other).takeDamage(this.attack * 2, this.facingRight);
            other.setState(30);
            if (!this.facingRight) {
               other.getMotion().start(0, 10, 2, -14);
            } else {
               other.getMotion().start(0, -10, 2, -14);
            }

            this.morale += 25;
            if (this.morale > 3000) {
               this.morale = 3000;
            }
         }
         break;
      case 6:
         // Pickups are taken only in states 2, 3 and 9 and only when the pickup's state is not 1.
         // A taken pickup is hidden first.
         if (!this.overlaps(other) || !this.getBounds().covers(other.getBounds()) || otherState == 1 || this.state != 3 && this.state != 2 && this.state != 9) {
            return;
         }

         other.setVisible(false);
         // Pickup type 2 only fires event 17. Any other type adds its points, capped at 1000, so
         // 950 plus 100 gives 1000.
         if (((Collectible)other).getPickupType() == 2) {
            this.events.fire(this, 17);
         } else {
            Collectible pickup = (Collectible)other;
            this.health += pickup.getPoints();
            if (this.health > 1000) {
               this.health = 1000;
            }

            events.record(this, other, 3);
         }
         break;
      default:
      }

   }

   protected void onHit(int attackerDirection, boolean fromLeft) {
      // Directions 7, 14, 15, 24 and 25 knock the unit into state 19. Directions 11, 12, 16, 18
      // and 28 only stun it and push it.
      switch(attackerDirection) {
      case 7:
      case 14:
      case 15:
      case 24:
      case 25:
         this.setState(19);
         if (fromLeft) {
            this.motion.start(0, 5, 2, -14);
         } else {
            this.motion.start(0, -5, 2, -14);
         }
         break;
      case 11:
      case 12:
      case 16:
      case 18:
      case 28:
         this.stunned = true;
         if (fromLeft) {
            this.motion.start(-2, 20, 0, 0);
         } else {
            this.motion.start(2, -20, 0, 0);
         }
         break;
      default:
         break;
      }

   }

   public int writeState(byte[] buffer, int offset) {
      // Shielded, blinking and the 4-byte blinkTimer come before the base data; readState reads
      // them in the same order.
      buffer[offset++] = Sprite.toByte(this.shielded);
      buffer[offset++] = Sprite.toByte(this.blinking);
      System.arraycopy(ByteUtil.toBytes(this.blinkTimer), 0, buffer, offset, 4);
      offset += 4;
      return super.writeState(buffer, offset);
   }

   public int readState(byte[] buffer, int offset) {
      this.shielded = Sprite.toBoolean(buffer[offset++]);
      this.blinking = Sprite.toBoolean(buffer[offset++]);
      this.blinkTimer = ByteUtil.fromBytes(buffer, offset);
      offset += 4;
      this.setShielded(this.shielded);
      return super.readState(buffer, offset);
   }
}
