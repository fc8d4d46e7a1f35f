package unnamed;

/** The sound-effect bank under the name two fighters use; getInstance is the same bank. */
public class SoundHub extends SkillManager {
}
