package unnamed;

/**
 * The bank of sound-effect clips, by id. StageSetup adds the clips a stage uses while sound effects
 * are on; removing a clip's id is what the fighters call at the moment of the action, and it plays
 * the clip.
 */
public class SkillManager {
	private static SkillManager instance;
	private final ObjectList skills = new ObjectList();

	public static SkillManager getInstance() {
		if (instance == null)
			instance = new SkillManager();
		return instance;
	}

	public Skill find(int id) {
		for (int i = 0; i < skills.size(); i++) {
			Skill s = (Skill) skills.get(i);
			if (s.getId() == id)
				return s;
		}
		return null;
	}

	public void add(Skill skill) {
		skills.add(skill);
	}

	public void play(int id) {
		Skill s = find(id);
		if (s != null)
			s.play();
	}
}
