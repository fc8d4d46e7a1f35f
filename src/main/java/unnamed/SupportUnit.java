/*
 * A BattleUnit that can be grabbed and thrown. The grabbing unit's onCollide calls onHitBy to
 * place it, then sets it to states 28, 29 and 30, in which it can't collide or be controlled. In
 * state 30, update steps the throw motion and lands the unit in state 20. onEncounter knocks it
 * into 20 when a unit in state 30 hits it, and the remaining hooks return the frames and reactions
 * its attackers ask for during their combos.
 */
package unnamed;

import gamelogic.Bounds;
import gamelogic.Sprite;
import javax.microedition.lcdui.Image;

public class SupportUnit extends BattleUnit {
   protected boolean needsRemoval = false;

   public SupportUnit(Image image, int frameWidth, int frameHeight) {
      super(image, frameWidth, frameHeight);
   }

   /**
    * Sets the orientation when nextState is 7 (from side 3 or 1) or 30 (from facing); the base
    * setState(20) passes 7.
    */
   protected void changeState(int previousState, int previousTarget, int nextState, int nextTarget) {
      switch(nextState) {
      case 7:
         if (this.side == 3) {
            this.setOrientation(0);
         } else if (this.side == 1) {
            this.setOrientation(2);
         }
         break;
      case 30:
         if (this.facingRight) {
            this.setOrientation(1);
         } else {
            this.setOrientation(3);
         }
         break;
      default:
         break;
      }

   }

   public void update() {
      super.update();
      switch(this.state) {
      case 30:
         this.motion.step(this);
         // A thrown unit lands in state 20 once the motion's y velocity reaches 12. The sign of its
         // x velocity picks the box direction.
         if (this.motion.getVelocityY() == 12) {
            this.setState(20);
            if (this.motion.getVelocityX() > 0) {
               this.motion.start(0, 3, 2, -10);
            } else {
               this.motion.start(0, -3, 2, -10);
            }
         }
      }

      // While needsRemoval is set, the camera is cast to Bounds and asked on every update to
      // resolve this sprite.
      if (this.needsRemoval) {
         ((Bounds)this.camera).resolveCollision(this);
      }

   }

   public void onHitBy(BattleUnit attacker) {
      // Places the unit at the grabber's centre height, 25 ahead of the grabber's centre on the
      // side it faces, where its hold and throw reach.
      if (attacker.isFacingRight()) {
         this.setAnimation(97);
         this.setPosition(attacker.getCenterX() + 25, attacker.getCenterY());
      } else {
         this.setAnimation(96);
         // Facing left, the unit's width is also subtracted: centre 100 and width 30 give x 45, so
         // its right edge sits at 75, 25 from the centre.
         this.setPosition(attacker.getCenterX() - 25 - this.width, attacker.getCenterY());
      }

   }

   public void setState(int newState) {
      super.setState(newState);
      switch(newState) {
      case 28:
      case 29:
      case 30:
         this.setCollidable(false);
         this.controllable = false;
         this.visible = false;
         break;
      default:
      }
   }

   protected int computeAttackDamage(int attackerDirection, int tableEntry) {
      int result = 0;
      // A single-frame sequence always gives 0. Direction 8 or 17 with table entry 3 gives frame
      // 1; entry 0 keeps 0.
      if (this.frameSequence.length == 1) {
         return result;
      } else {
         switch(attackerDirection) {
         case 8:
            if (tableEntry == 3) {
               result = 1;
            }
            break;
         case 17:
            if (tableEntry == 3) {
               result = 1;
            } else if (tableEntry == 0) {
               result = 0;
            }
            break;
         default:
            break;
         }

         return result;
      }
   }

   protected void onAllyHit(BattleUnit attacker) {
      int attackerDirection = attacker.getDirection();
      int attackerState = attacker.getState();
      // Moves this unit 5 pixels toward the attacker's facing side on hits from attacker state 23
      // with direction 8, or from state 21 with direction 17.
      if (attackerDirection == 8) {
         if (attackerState == 23) {
            if (!attacker.isFacingRight()) {
               this.moveBy(-5, 0);
            } else {
               this.moveBy(5, 0);
            }
         }
      } else if (attackerDirection == 17 && attackerState == 21) {
         if (!attacker.isFacingRight()) {
            this.moveBy(-5, 0);
         } else {
            this.moveBy(5, 0);
         }
      }

   }

   protected int computeDefenseDamage(int attackerDirection, int tableEntry) {
      int result = 0;
      if (this.frameSequence.length == 1) {
         return result;
      } else {
         switch(attackerDirection) {
         case 17:
            if (tableEntry == 1) {
               result = 1;
            }
            break;
         default:
            break;
         }

         return result;
      }
   }

   protected void onHit(int attackerDirection, boolean fromLeft) {
      switch(attackerDirection) {
      case 8:
      case 17:
         // Directions 8 and 17 stun the unit and push it by 22; isArrived in state 6 then steps
         // this motion until it ends.
         this.stunned = true;
         if (fromLeft) {
            this.motion.start(-2, 22, 0, 0);
         } else {
            this.motion.start(2, -22, 0, 0);
         }
         break;
      default:
         break;
      }

   }

   public void onEncounter(Sprite other) {
      int otherState = other.getState();
      switch(other.getSpriteType()) {
      case 3:
         // Only a unit in state 30 that overlaps this one and is covered by its bounds, while this
         // unit is visible, knocks it into 20. The sign of that unit's x velocity picks the
         // direction.
         if (otherState == 30 && this.overlaps(other) && this.visible && this.getBounds().covers(other.getBounds())) {
            this.setState(20);
            if (other.getMotion().getVelocityX() > 0) {
               this.motion.start(0, 3, 2, -10);
            } else {
               this.motion.start(0, -3, 2, -10);
            }
         }
         break;
      default:
      }
   }
}
