/*
 * Immutable three-part version number. Its parts are packed into one int, and that int alone
 * drives equality, hashing and ordering.
 */
package unnamed;

public final class Version implements Comparable<Version> {
    static {
        new Companion();
    }

    /**
     * Packs to 66,354: 1<<16 + 3<<8 + 50 = 65,536 + 768 + 50.
     */
    public static final Version DEFAULT = new Version(1, 3, 50);
    public final int code;
    public final int major;
    public final int minor;
    public final int patch;

    public static final class Companion {
        public Companion() {
        }
    }

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.code = pack(this.major, this.minor, this.patch);
    }

    /**
     * Each part must lie in 0 to 255 to fit its 8-bit slot; otherwise the IllegalArgumentException
     * names all three values. Example: 2.10.7 gives 131,072 + 2,560 + 7 = 133,639.
     */
    public final int pack(int major, int minor, int patch) {
        String str;
        if ((major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch ? 0 : 1) == 0) {
            str = "Version components are out of range: " + major + "." + minor + "." + patch;
            throw new IllegalArgumentException(str.toString());
        }
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A non-Version becomes null, so equality reduces to comparing the packed codes.
        other = !(other instanceof Version) ? null : other;
        Version version = (Version) other;
        if (version != null) {
            if (this.code != version.code)
                return false;
            else return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return String.valueOf(this.major) + "." + this.minor + "." + this.patch;
    }

    @Override
    public int compareTo(Version other) {
        NullChecks.checkParameterNotNull(other, "other");
        // Codes range from 0 to 16,777,215, so the subtraction cannot overflow. Example: 1.3.50
        // against 1.4.0 gives 66,354 − 66,560 = −206, meaning lower.
        return this.code - other.code;
    }
}
