/*
 * Movement helpers for battle units. moveToward steers by starting actions. It starts dash action
 * 1990 with a direction code when the gap is at least the unit's speed (straight moves) or its
 * type value (diagonal moves). Otherwise it issues a relative side-step, which happens only when
 * the unit is ready. nudgeToward covers the same cases but shifts the position directly with
 * moveBy, capped per axis. Both return true only when the unit already stands on the destination,
 * so callers repeat them each tick until then. clampApproach only picks a facing animation.
 */
package unnamed;

public class MoveUtil {
    /**
     * Plays a movement animation toward targetX when the unit is outside the
     * given error.
     * @return Always true.
     */
    public static final boolean clampApproach(BattleUnit user, int targetX,
            int error) {
        // Inside the band targetX plus or minus error, no animation is set. With error 0, as
        // BattleAction passes, only an exact X match leaves the animation unchanged; 97 is used
        // when right of the target and 96 when left.
        int curX = user.getX();
        if (curX > targetX + error) {
            /* Target is to the left. */
            user.setAnimation(97);
        } else
        if (curX < targetX - error) {
            /* Target is to the right. */
            user.setAnimation(96);
        }
        return true;
    }
    /**
     * Moves toward a point, dashing when far away and side-stepping when near.
     * @param user The starting unit.
     * @param destX The destination X coordinate.
     * @param destY The destination Y coordinate.
     * @return True if you reached your destination.
     */
    public static final boolean moveToward(BattleUnit user, int destX, int destY) {
        int curX = user.getX();
        int curY = user.getY();
        // Differences are current minus destination, so a positive value means the destination has
        // the smaller coordinate. For example, a position of (100,50) with a destination of
        // (90,50) gives xDifference 10, so the unit must move toward smaller X.
        int xDifference = curX - destX;
        int yDifference = curY - destY;
        if (xDifference == 0 && yDifference == 0) {
            /* Stop here. */
            user.startAction(0, 0);
            return true;
        }
        int range = user.getSpeed();
        if (xDifference == 0) {
            if (yDifference > 0) {
                if (yDifference >= range) {
                    // Straight dash direction codes: 99 toward smaller Y, 98 toward larger Y, 97
                    // toward smaller X, 96 toward larger X.
                    user.startAction(1990, 99);
                } else {
                    // A gap under speed becomes a side-step of exactly the remaining offset. For
                    // example, Y 50, destination 46 and speed 8 give stepAside(0,-4).
                    stepAside(user, 0, -yDifference);
                }
            } else {
                if (-yDifference >= range) {
                    user.startAction(1990, 98);
                } else {
                    stepAside(user, 0, -yDifference);
                }
            }
        } else
        if (yDifference == 0) {
            if (xDifference > 0) {
                if (xDifference >= range) {
                    user.startAction(1990, 97);
                } else {
                    stepAside(user, -xDifference, 0);
                }
            } else {
                if (-xDifference >= range) {
                    user.startAction(1990, 96);
                } else {
                    stepAside(user, -xDifference, 0);
                }
            }
        } else {
            // Diagonal case: a dash needs both axis gaps at or above size. Its codes are 149
            // (smaller X, smaller Y), 155 (smaller X, larger Y), 151 (larger X, smaller Y) and 157
            // (larger X, larger Y). Otherwise the side-step covers a short axis in full and caps a
            // long one at size; for example, differences (20,3) with size 10 give
            // stepAside(-10,-3).
            int size = user.getType();
            if (xDifference > 0 && yDifference > 0) {
                if (xDifference >= size) {
                    if (yDifference >= size) {
                        user.startAction(1990, 149);
                    } else {
                        stepAside(user, -size, -yDifference);
                    }
                } else {
                    if (yDifference >= size) {
                        stepAside(user, -xDifference, -size);
                    } else {
                        stepAside(user, -xDifference, -yDifference);
                    }
                }
            } else
            if (xDifference > 0 && yDifference < 0) {
                if (xDifference >= size) {
                    if (-yDifference >= size) {
                        user.startAction(1990, 155);
                    } else {
                        stepAside(user, -size, -yDifference);
                    }
                } else {
                    if (-yDifference >= size) {
                        stepAside(user, -xDifference, size);
                    } else {
                        stepAside(user, -xDifference, -yDifference);
                    }
                }
            } else
            if (xDifference < 0 && yDifference > 0) {
                if (-xDifference >= size) {
                    if (yDifference >= size) {
                        user.startAction(1990, 151);
                    } else {
                        stepAside(user, size, -yDifference);
                    }
                } else {
                    if (yDifference >= size) {
                        stepAside(user, -xDifference, -size);
                    } else {
                        stepAside(user, -xDifference, -yDifference);
                    }
                }
            } else
            if (xDifference < 0 && yDifference < 0) {
                if (-xDifference >= size) {
                    if (-yDifference >= size) {
                        user.startAction(1990, 157);
                    } else {
                        stepAside(user, size, -yDifference);
                    }
                } else {
                    if (-yDifference >= size) {
                        stepAside(user, -xDifference, size);
                    } else {
                        stepAside(user, -xDifference, -yDifference);
                    }
                }
            }
        }
        // Every movement branch returns false, even when the step would land on the destination;
        // arrival is reported on the next call.
        return false;
    }
    /**
     * Like moveToward(), but moves the unit directly instead of dashing or
     * side-stepping.
     * @param user The starting unit.
     * @param destX The destination X coordinate.
     * @param destY The destination Y coordinate.
     * @return True if you reached your destination.
     */
    public static final boolean nudgeToward(BattleUnit user, int destX, int destY) {
        int curX = user.getX();
        int curY = user.getY();
        int xDifference = curX - destX;
        int yDifference = curY - destY;
        // Returns true without moving or starting any action, unlike moveToward, which starts
        // action 0.
        if (xDifference == 0 && yDifference == 0) {
            /* Already at destination. */
            return true;
        }
        int range = user.getSpeed();
        if (xDifference == 0) {
            if (yDifference > 0) {
                if (yDifference >= range) {
                    // Straight moves shift by at most speed per call. For example, a gap of 20
                    // with speed 8 moves 8, 8 and then 4, and the fourth call returns true.
                    user.moveBy(0, -range);
                } else {
                    user.moveBy(0, -yDifference);
                }
            } else {
                if (-yDifference >= range) {
                    user.moveBy(0, range);
                } else {
                    user.moveBy(0, -yDifference);
                }
            }
        } else
        if (yDifference == 0) {
            if (xDifference > 0) {
                if (xDifference >= range) {
                    user.moveBy(-range, 0);
                } else {
                    user.moveBy(-xDifference, 0);
                }
            } else {
                if (-xDifference >= range) {
                    user.moveBy(range, 0);
                } else {
                    user.moveBy(-xDifference, 0);
                }
            }
        } else {
            // Each diagonal axis is capped at getType independently. The shorter axis can
            // therefore finish first, after which later calls fall into the straight branches and
            // use speed instead.
            int size = user.getType();
            if (xDifference > 0 && yDifference > 0) {
                if (xDifference >= size) {
                    if (yDifference >= size) {
                        user.moveBy(-size, -size);
                    } else {
                        user.moveBy(-size, -yDifference);
                    }
                } else {
                    if (yDifference >= size) {
                        user.moveBy(-xDifference, -size);
                    } else {
                        user.moveBy(-xDifference, -yDifference);
                    }
                }
            } else
            if (xDifference > 0 && yDifference < 0) {
                if (xDifference >= size) {
                    if (-yDifference >= size) {
                        user.moveBy(-size, size);
                    } else {
                        user.moveBy(-size, -yDifference);
                    }
                } else {
                    if (-yDifference >= size) {
                        user.moveBy(-xDifference, size);
                    } else {
                        user.moveBy(-xDifference, -yDifference);
                    }
                }
            } else
            if (xDifference < 0 && yDifference > 0) {
                if (-xDifference >= size) {
                    if (yDifference >= size) {
                        user.moveBy(size, -size);
                    } else {
                        user.moveBy(size, -yDifference);
                    }
                } else {
                    if (yDifference >= size) {
                        user.moveBy(-xDifference, -size);
                    } else {
                        user.moveBy(-xDifference, -yDifference);
                    }
                }
            } else
            if (xDifference < 0 && yDifference < 0) {
                if (-xDifference >= size) {
                    if (-yDifference >= size) {
                        user.moveBy(size, size);
                    } else {
                        user.moveBy(size, -yDifference);
                    }
                } else {
                    if (-yDifference >= size) {
                        user.moveBy(-xDifference, size);
                    } else {
                        user.moveBy(-xDifference, -yDifference);
                    }
                }
            }
        }
        // Returns false after moving, even if the move landed exactly on the destination.
        return false;
    }
    private static final void stepAside(BattleUnit user, int xTarget, int yTarget){
        // When the unit is not ready, nothing is issued, yet moveToward still returns false. The
        // offsets are relative to the unit. State 3 is one of the states BattleAction.settleRange
        // reacts to.
        if (user.isReady()) {
            user.setTarget(xTarget, yTarget);
            user.setState(3);
        }
    }
}
