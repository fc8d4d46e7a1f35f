package unnamed;

import gamelogic.Bounds;
import gamelogic.MissionScene;
import gamelogic.StageData;

/**
 * Base class for functions unique to each AI setting. Extend this to modify
 * the behavior of a unit.
 */
public abstract class BattleAction extends Effect {
    /**
     * owner must be set before onStart, which reads it. The stage wait chosen there is overridden
     * by subclass constructors that call setWait afterwards.
     */
    public BattleAction(MissionScene main, int idForStage) {
        owner = main;
        typeId2 = idForStage;
        onStart();
    }
    @Override
    public void onStart() {
        // The player may still be null here. tick refetches it while it is null.
        self = owner.getPlayer();
        chooseNext();
    }
    @Override
    public void tick(BattleUnit user) {
        /* Fix the target variable if necessary. */
        if (self == null) {
            self = owner.getPlayer();
        }
        /* Choose an action function. */
        boolean close = false;
        // The four moving modes all head for targetX/targetY and differ only in the hook run on
        // arrival. Only RUNNING starts an attack.
        switch (mode) {
        case RUNNING:
            close = tryPreAttack(user);
            /* Adjust toward the target's X. */
            settleRange(user);
            /* Check for success. */
            if (close) {
                // The attack action starts only if canTarget allows it, otherwise the unit stops
                // with action 0. onResolved runs either way. If it leaves mode at RUNNING, the
                // next tick heads for the same point again.
                boolean hit = false;
                if (canTarget(user, self)) {
                    user.startAction(priority, user.getTarget());
                    hit = true;
                } else {
                    user.startAction(0, user.getTarget());
                }
                onResolved(user, self, hit);
            }
            break;
        case RETREATING:
            close = tryPreAttack(user);
            /* Adjust toward the target's X. */
            settleRange(user);
            if (close) {
                onDodge(user, self);
            }
            break;
        case SIDE_STEP:
            close = tryPreAttack(user);
            /* Adjust toward the target's X. */
            settleRange(user);
            if (close) {
                onBlock(user, self);
            }
            break;
        case FLANKING:
            close = tryPreAttack(user);
            /* Adjust toward the target's X. */
            settleRange(user);
            if (close) {
                onGuard(user, self);
            }
            break;
        // The unit idles while targetX/targetY follow the target. With waitTicks N, chooseAction
        // runs on tick N+1, so setWait(0) waits one tick and setWait(1) two.
        case WAITING:
            /* Track the target's position. */
            targetX = self.getX();
            targetY = self.getY();
            user.startAction(0, user.getTarget());
            ticks++;
            if (ticks > waitTicks) {
                ticks = 0;
                chooseAction(user, self);
            }
        default:
            break;
        }
    }
    /*--------------------------------------------------------------------------
        To be implemented by subclass.
    --------------------------------------------------------------------------*/
    protected boolean canTarget(BattleUnit user, BattleUnit target) {
        return user.getAffinity().matches(target.getTeam());
    }
    /**
     * Choose which function to call when you want to attack again.
     * @param user The unit to command.
     * @param target The target.
     */
    protected abstract void chooseAction(BattleUnit user, BattleUnit target);
    /**
     * Choose an appropriate follow-up function.
     * @param user The unit to command.
     * @param target The target.
     * @param success True if you hit.
     */
    protected abstract void onResolved(BattleUnit user, BattleUnit target,
            boolean success);
    /**
     * Choose an appropriate follow-up function.
     * @param user The unit to command.
     * @param target The target.
     */
    protected abstract void onDodge(BattleUnit user, BattleUnit target);
    /**
     * Choose an appropriate follow-up function.
     * @param user The unit to command.
     * @param target The target.
     */
    protected abstract void onBlock(BattleUnit user, BattleUnit target);
    /**
     * Choose an appropriate follow-up function.
     * @param user The unit to command.
     * @param target The target.
     */
    protected abstract void onGuard(BattleUnit user, BattleUnit target);
    /*--------------------------------------------------------------------------
        Approach target.
    --------------------------------------------------------------------------*/
    /**
     * Approach the target using the stage's values.
     */
    protected final void strikeDefault(BattleUnit user, BattleUnit target) {
        // Stage durations used by this class: 0 is approach priority, 1 approach margin, 2 retreat
        // margin, 5 and 6 flank distance and depth, 7 default wait. The array needs at least eight
        // entries.
        int[] times = StageData.getDurations(typeId2);
        startApproach(user, target, times[0], times[1]);
    }
    /**
     * With no margin, the destination is always exactly 35 from the target on the user's side.
     */
    protected final void startApproach(BattleUnit user, BattleUnit target,
            int value) {
        startApproach(user, target, value, 0);
    }
    /**
     * Attack from the current position.
     * @param user The unit who will move.
     * @param target The unit being attacked.
     * @param value The priority of the attack to make.
     */
    protected final void startDirect(BattleUnit user, BattleUnit target,
            int value) {
        // Aiming at the current spot lets the next moveToward report arrival at once, unless
        // clampToBounds moved targetY.
        lastMode = mode;
        mode = RUNNING;
        /* Pre-set to current location. */
        targetX = user.getX();
        targetY = user.getY();
        /* Remember the priority level. */
        priority = value;
        clampToBounds();
    }
    /**
     * Move to a spot beside the target on your current side, between the
     * window and the window plus the extra margin away from it.
     * @param user The unit who will move.
     * @param target The unit being attacked.
     * @param value The priority of the attack to make.
     * @param place Extra margin to leave on either side of the target unit.
     */
    protected final void startApproach(BattleUnit user, BattleUnit target,
            int value, int place) {
        lastMode = mode;
        mode = RUNNING;
        // Target at X 100 with margin 20 gives a band of 135 to 155 on the right. From 200 the
        // unit goes to 155, from 140 it stays, and from 110 it backs off to 135.
        int window = 35;
        int extra = place;
        int xSelf = user.getX();
        int xEnemy = target.getX();
        // Equal X counts as the left side.
        if (xSelf > xEnemy) {
            /* I am to the right of the target. */
            int xMinimum = xEnemy + window + extra;
            if (xSelf > xMinimum) {
                targetX = xMinimum;
            } else
            if (xSelf <= xMinimum && xSelf >= xEnemy + window) {
                /* Stay put. */
                targetX = xSelf;
            } else {
                targetX = xEnemy + window;
            }
        } else {
            /* I am to the left of the target. */
            int xMinimum = xEnemy - window - extra;
            if (xSelf < xMinimum) {
                targetX = xMinimum;
            } else
            if (xSelf >= xMinimum && xSelf <= xEnemy - window) {
                /* Hold ground. */
                targetX = xSelf;
            } else {
                targetX = xEnemy - window;
            }
        }
        /* Randomize the Y position a little. */
        targetY = target.getY() + (-AI_YFUZZ + RandomUtil.nextInt(AI_YFUZZ*2 + 1));
        /* Store the attack priority. */
        priority = value;
        clampToBounds();
     }
    /**
     * Retreat past the target using the stage's values.
     */
    protected final void strikeBack(BattleUnit user, BattleUnit target) {
        int[] times = StageData.getDurations(typeId2);
        startRetreat(user, target, times[2]);
    }
    protected final void startRetreat(BattleUnit user, BattleUnit target,
            int place) {
        // The destination sits behind the target as it faces: to its right when it faces left,
        // to its left when it faces right, whatever side the user is on. The Y fuzz is relative to the
        // user's own Y, not the target's.
        lastMode = mode;
        mode = RETREATING;
        int window = 35;
        int extra = place;
        int xEnemy = target.getX();
        int xBehind = xEnemy + window + extra;
        if (!target.isFacingRight()) {
            targetX = xBehind;
        } else {
            targetX = xEnemy - window - extra;
        }
        /* Shuffle up and down a little. */
        targetY = user.getY() + (-AI_YFUZZ + RandomUtil.nextInt(AI_YFUZZ*2 + 1));
        clampToBounds();
    }
    /**
     * Flank the target using the stage's values.
     */
    protected final void strikeHeavy(BattleUnit user, BattleUnit target) {
        int[] times = StageData.getDurations(typeId2);
        startFlank(user, target, times[5], times[6]);
    }
    protected final void startFlank(BattleUnit user, BattleUnit target, int place,
            int depth) {
        // X moves place away from the target, and Y moves depth toward the target's Y, with a coin
        // flip when level. priority is left unchanged.
        lastMode = mode;
        mode = FLANKING;
        int distance = place;
        if (user.getX() > target.getX()) {
            /* Move some degree to the right. */
            targetX = user.getX() + distance;
        } else {
            /* Move to the left. */
            targetX = user.getX() - distance;
        }
        boolean up = false;
        int yTarget = target.getY();
        int ySelf = user.getY();
        if (ySelf > yTarget) {
            up = false;
        } else
        if (ySelf < yTarget) {
            up = true;
        } else {
            /* Random. */
            switch (RandomUtil.nextInt(2)) {
            case 0:
                up = false;
                break;
            case 1:
                up = true;
                break;
            }
        }
        /* Take the other direction if the first one was clamped. */
        if (!up) {
            // If the first direction is clamped, the opposite one is used as is, without a second
            // clamp.
            targetY = ySelf - depth;
            if (clampToBounds()) {
                targetY = ySelf + depth;
            }
        } else {
            targetY = ySelf + depth;
            if (clampToBounds()) {
                targetY = ySelf - depth;
            }
        }
    }
    /**
     * Wait for the stage's default number of ticks.
     */
    protected final void chooseNext() {
        // Every call restarts the wait with stage duration 7.
        int value = StageData.getDurations(typeId2)[7];
        setWait(value);
    }
    /**
     * Resets the counter, so calling it again while waiting restarts the count.
     */
    protected final void setWait(int value) {
        lastMode = mode;
        mode = WAITING;
        waitTicks = value;
        ticks = 0;
    }
    /**
     * Keeps targetY inside the field bounds.
     * @return True if targetY had to be clamped.
     */
    private boolean clampToBounds() {
        // Only Y is limited. X destinations are never clamped here.
        if (targetY > Bounds.maxY) {
            targetY = Bounds.maxY;
            return true;
        } else
        if (targetY < Bounds.minY) {
            targetY = Bounds.minY;
            return true;
        }
        return false;
    }
    public final int getPriority() {
        /* Get the priority to be activated. */
        return priority;
    }
    /*--------------------------------------------------------------------------
        Handling of contact with the target.
    --------------------------------------------------------------------------*/
    protected void onPreAttack(BattleUnit user, BattleUnit target) {
        setWait(1);
    }
    protected boolean onPreDefend(BattleUnit user, BattleUnit target) {
        setWait(1);
        return false;
    }
    /**
     * State 4 counts as arrival after onPreAttack sets a wait. The mode's follow-up hook then runs
     * in the same tick and may replace that wait.
     */
    protected boolean tryPreAttack(BattleUnit user) {
        boolean arrived = false;
        int stage = user.getState();
        if (stage == 4) {
            /* Give control to the attack function. */
            onPreAttack(user, self);
            arrived = true;
        } else
        if (stage == 8 && user.isDashReady()) {
            // onPreDefend decides whether the follow-up hook runs. The default returns false, so
            // only its one-tick wait applies.
            arrived = onPreDefend(user, self);
        } else {
            arrived = MoveUtil.moveToward(user, targetX, targetY);
        }
        return arrived;
    }
    private void settleRange(BattleUnit user) {
        // Runs after tryPreAttack on every moving tick. In states 2 and 3 it plays the animation
        // toward the target's exact X.
        int stage = user.getState();
        if (stage == 2 || stage == 3) {
            /* Final adjustment for X position. */
            MoveUtil.clampApproach(user, self.getX(), 0);
        }
    }
    /**
     * Maps a distance to a band from 1 (farthest) to 5 (closest).
     */
    protected int rangeBand(int distance) {
        // Bands include their upper bound: 450 is 5, 451 is 4, 3000 is 1. Zero, negatives and
        // anything above 3000 fall back to 1.
        int range = 1;
        if (distance <= 3000 && distance > 2250) {
            /* VERY FAR. */
            range = 1;
        } else
        if (distance <= 2250 && distance > 1500) {
            /* FAR. */
            range = 2;
        } else
        if (distance <= 1500 && distance > 900) {
            /* MID-RANGE. */
            range = 3;
        } else
        if (distance <= 900 && distance > 450) {
            /* CLOSEUP. */
            range = 4;
        } else
        if (distance <= 450 && distance > 0) {
            /* MELEE. */
            range = 5;
        }
        return range;
    }
    /*--------------------------------------------------------------------------
        The following defines an interface for loading and saving to byte
        arrays. Conceptually, it is like implementing java.io.Serializable.
    --------------------------------------------------------------------------*/
    @Override
    public int save(byte[] stream, int begin) {
        /* Save the last state. */
        System.arraycopy(ByteUtil.intToBytes(lastMode), 0, stream, begin, 4);
        begin += 4;
        /* Save the state that the object is in. */
        System.arraycopy(ByteUtil.intToBytes(mode), 0, stream, begin, 4);
        begin += 4;
        /* Save the destination. */
        System.arraycopy(ByteUtil.intToBytes(targetX), 0, stream, begin, 4);
        begin += 4;
        System.arraycopy(ByteUtil.intToBytes(targetY), 0, stream, begin, 4);
        begin += 4;
        /* Save the wait counter. */
        System.arraycopy(ByteUtil.intToBytes(ticks), 0, stream, begin, 4);
        begin += 4;
        /* Save the wait length. */
        System.arraycopy(ByteUtil.intToBytes(waitTicks), 0, stream, begin, 4);
        begin += 4;
        /* Store the priority level. */
        System.arraycopy(ByteUtil.intToBytes(priority), 0, stream, begin, 4);
        begin += 4;
        /* Save the stage ID. */
        System.arraycopy(ByteUtil.intToBytes(typeId2), 0, stream, begin, 4);
        begin += 4;
        /* Return the next offset. */
        return begin;
    }
    /**
     * Reads the 32 bytes save wrote, in the same order: lastMode, mode, targetX, targetY, ticks,
     * waitTicks, priority, typeId2. Modes are stored as raw ints, so renumbering them breaks saved
     * data. owner and self are neither saved nor loaded.
     */
    @Override
    public int load(byte[] stream, int begin) {
        lastMode = ByteUtil.bytesToInt(stream, begin);
        begin += 4;
        mode = ByteUtil.bytesToInt(stream, begin);
        begin += 4;
        targetX = ByteUtil.bytesToInt(stream, begin);
        begin += 4;
        targetY = ByteUtil.bytesToInt(stream, begin);
        begin += 4;
        ticks = ByteUtil.bytesToInt(stream, begin);
        begin += 4;
        waitTicks = ByteUtil.bytesToInt(stream, begin);
        begin += 4;
        priority = ByteUtil.bytesToInt(stream, begin);
        begin += 4;
        typeId2 = ByteUtil.bytesToInt(stream, begin);
        begin += 4;
        return begin;
    }
    /*-----------------------------
        Modes.
    -----------------------------*/
    protected static final int RUNNING = 1;
    protected static final int RETREATING = 2;
    protected static final int SIDE_STEP = 3;
    protected static final int FLANKING = 4;
    protected static final int WAITING = 5;
    /** Maximum random Y offset (negative and positive) applied to a move's
     * destination.
     */
    private static final int AI_YFUZZ = 10;
    private MissionScene owner;
    /** Mode before the current one. */
    protected int lastMode;
    /** Current mode. */
    protected int mode;
    /** Destination of the current move. */
    protected int targetX, targetY;
    /** Ticks waited so far. */
    private int ticks;
    /** Ticks to wait before choosing the next action. */
    private int waitTicks;
    /** Action started when the attack lands. */
    protected int priority = 95;
    /** Stage ID used to look up durations. */
    private int typeId2;
    /*-----------------------------
        Members which may be invalid in deserialized instances go here.
    -----------------------------*/
    protected BattleUnit self;
}
