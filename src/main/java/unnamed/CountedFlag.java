/*
 * Mutable pair of a count and an enabled flag whose equality and hash depend on the count alone.
 */
package unnamed;

public class CountedFlag {
    public int count;
    public boolean enabled;

    public CountedFlag(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Enabled is ignored here, so two instances with equal counts but different flags are equal
     * and collapse into one entry in a hash set.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CountedFlag) {
            return ((CountedFlag) o).count == count;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
