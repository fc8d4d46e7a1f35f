/*
 * Configures a stage by its number. setupStage picks a level or boss file and a time limit through
 * StageLoader, then may register the base skills with SkillManager. Skills join only when
 * Config.skillsUnlocked is set, Config.debugMode is clear and the music setting from SaveData is
 * on. The unlock methods apply the same three checks to one skill each, and every grant adds its
 * skill only when find returns null for that id. The remove methods call SkillManager.play with
 * the matching id.
 */
package gamelogic;

import unnamed.Config;
import unnamed.Skill;
import unnamed.SkillManager;
import unnamed.StageLoader;

public class StageSetup {
    /**
     * Private, so the class offers only static calls.
     */
    private StageSetup() {
    }

    /**
     * Pairs of stage numbers share a level file, and every third number loads a boss: 1-2 level1,
     * 3 boss1, 4-5 level2, 6 boss2, and so on up to 15. Boss files recur with the same limits,
     * except stage 15, whose boss1 gets 90023 instead of 164000. Any number outside 1 to 15,
     * including 0 and negatives, falls to default and loads boss2 with 147000, like 6 and 12.
     */
    public static void setupStage(int no) {
        StageLoader sl = StageLoader.getInstance();
        switch (no) {
            case 1:
            case 2:
                sl.load("level1", -1);
                sl.setTimeLimit(178000);
                break;
            case 3:
                sl.load("boss1", -1);
                sl.setTimeLimit(164000);
                break;
            case 4:
            case 5:
                sl.load("level2", -1);
                sl.setTimeLimit(138000);
                break;
            case 6:
                sl.load("boss2", -1);
                sl.setTimeLimit(147000);
                break;
            case 7:
            case 8:
                sl.load("level3", -1);
                sl.setTimeLimit(120000);
                break;
            case 9:
                sl.load("boss1", -1);
                sl.setTimeLimit(164000);
                break;
            case 10:
            case 11:
                sl.load("level4", -1);
                sl.setTimeLimit(226202);
                break;
            case 12:
                sl.load("boss2", -1);
                sl.setTimeLimit(147000);
                break;
            case 13:
            case 14:
                sl.load("level5", -1);
                sl.setTimeLimit(104032);
                break;
            case 15:
                sl.load("boss1", -1);
                sl.setTimeLimit(90023);
                break;
            default:
                sl.load("boss2", -1);
                sl.setTimeLimit(147000);
        }

        // Each guard returns before any skill is touched. If any one of the three conditions
        // fails, the stage loads with only the skills SkillManager already holds.
        if (!Config.skillsUnlocked) {
            return;
        }
        if (Config.debugMode) {
            return;
        }
        if (!SaveData.isMusicEnabled()) {
            return;
        }

        // Add knockout skill
        if (SkillManager.getInstance().find(1) == null) {
            // A new skill starts at level 1. One already present keeps its level, because a
            // non-null find skips this block.
            Skill skill = new Skill("knockout");
            skill.setId(1);
            skill.setLevel(1);
            SkillManager.getInstance().add(skill);
        }

        // Add hit skill
        if (SkillManager.getInstance().find(2) == null) {
            Skill skill = new Skill("hit");
            skill.setId(2);
            skill.setLevel(1);
            SkillManager.getInstance().add(skill);
        }

        // Add gogo skill
        if (SkillManager.getInstance().find(7) == null) {
            Skill skill = new Skill("gogo");
            skill.setId(7);
            skill.setLevel(1);
            SkillManager.getInstance().add(skill);
        }

        // Add chaos skill
        if (SkillManager.getInstance().find(8) == null) {
            Skill skill = new Skill("chaos");
            skill.setId(8);
            skill.setLevel(1);
            SkillManager.getInstance().add(skill);
        }
    }

    /**
     * Applies the same three guards as setupStage before adding knifehit as id 3.
     */
    public static void unlockKnifeHitSkill() {
        if (!Config.skillsUnlocked) {
            return;
        }
        if (Config.debugMode) {
            return;
        }
        if (!SaveData.isMusicEnabled()) {
            return;
        }

        if (SkillManager.getInstance().find(3) == null) {
            Skill skill = new Skill("knifehit");
            skill.setId(3);
            skill.setLevel(1);
            SkillManager.getInstance().add(skill);
        }
    }

    /**
     * Applies the same guards, then adds rod as id 4.
     */
    public static void unlockRodSkill() {
        if (!Config.skillsUnlocked) {
            return;
        }
        if (Config.debugMode) {
            return;
        }
        if (!SaveData.isMusicEnabled()) {
            return;
        }

        if (SkillManager.getInstance().find(4) == null) {
            Skill skill = new Skill("rod");
            skill.setId(4);
            skill.setLevel(1);
            SkillManager.getInstance().add(skill);
        }
    }

    public static void unlockNguyenlongSkill() {
        if (!Config.skillsUnlocked) {
            return;
        }
        if (Config.debugMode) {
            return;
        }
        if (!SaveData.isMusicEnabled()) {
            return;
        }

        if (SkillManager.getInstance().find(6) == null) {
            Skill skill = new Skill("nguyenlongskill");
            skill.setId(6);
            skill.setLevel(1);
            SkillManager.getInstance().add(skill);
        }
    }

    /**
     * trucanhskill takes id 5 while nguyenlongskill takes id 6. removeTrucanhSkill and
     * removeNguyenlongSkill use the same pairing.
     */
    public static void unlockTrucanhSkill() {
        if (!Config.skillsUnlocked) {
            return;
        }
        if (Config.debugMode) {
            return;
        }
        if (!SaveData.isMusicEnabled()) {
            return;
        }

        if (SkillManager.getInstance().find(5) == null) {
            Skill skill = new Skill("trucanhskill");
            skill.setId(5);
            skill.setLevel(1);
            SkillManager.getInstance().add(skill);
        }
    }

    /** The clip of the enemies with knives (preload ids 3 to 5). */
    public static void prepareNinjaEffects() {
        // Goes through every guard of unlockKnifeHitSkill, so nothing is added when any guard
        // fails.
        unlockKnifeHitSkill();
    }

    /** The clip of the enemies with rods (preload id 8). */
    public static void prepareGeneralEffects() {
        unlockRodSkill();
    }

    /** With the first fighter (17), the rival clone is the second one and plays its clip. */
    public static void preparePlayerEffects() {
        unlockTrucanhSkill();
    }

    /** With the second fighter (8), the rival clone is the first one and plays its clip. */
    public static void prepareTrucanhEffects() {
        unlockNguyenlongSkill();
    }

    /**
     * Hands id 2, the hit skill from setupStage, to SkillManager.play; this method does not take
     * the skill out of SkillManager.
     */
    public static void removeHitSkill() {
        SkillManager.getInstance().play(2);
    }

    public static void removeKnockoutSkill() {
        SkillManager.getInstance().play(1);
    }

    public static void removeKnifeHitSkill() {
        SkillManager.getInstance().play(3);
    }

    public static void removeRodSkill() {
        SkillManager.getInstance().play(4);
    }

    public static void removeNguyenlongSkill() {
        SkillManager.getInstance().play(6);
    }

    public static void removeTrucanhSkill() {
        SkillManager.getInstance().play(5);
    }

    public static void removeGogoSkill() {
        SkillManager.getInstance().play(7);
    }

    public static void removeChaosSkill() {
        SkillManager.getInstance().play(8);
    }
}
