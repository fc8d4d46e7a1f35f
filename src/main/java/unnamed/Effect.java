package unnamed;

/**
 * Base class for per-tick unit behaviour.
 */
public abstract class Effect {
    /**
     * Run once to set up the effect. BattleAction calls it from its constructor.
     */
    public abstract void onStart();
    public abstract void tick(BattleUnit user);
    /*--------------------------------------------------------------------------
        The following defines an interface for loading and saving to byte
        arrays. Conceptually, it is like implementing java.io.Serializable.
    --------------------------------------------------------------------------*/
    public abstract int save(byte[] stream, int begin);
    /**
     * Returns the offset just past the bytes handled, so calls can be chained across one array.
     */
    public abstract int load(byte[] stream, int begin);
    /**
     * @return The type ID of this effect.
     */
    public int getTypeId() {
        // Stays 0 unless a subclass assigns it.
        return typeId;
    }
    /** Identifies the kind of effect. */
    protected int typeId;
}
