package unnamed;

/**
 * An equalizer preset: a name, an id (1 is the user's custom preset) and the levels of the five
 * bands. Saved as JSON by Settings2, so the field names are the stored format.
 */
public class EqualizerModel {
    public String name;
    public int id;
    public int band0;
    public int band1;
    public int band2;
    public int band3;
    public int band4;

    public EqualizerModel() {
    }

    public EqualizerModel(String name, int id, int band0, int band1, int band2, int band3, int band4) {
        this.name = name;
        this.id = id;
        this.band0 = band0;
        this.band1 = band1;
        this.band2 = band2;
        this.band3 = band3;
        this.band4 = band4;
    }

    public void copyTo(EqualizerModel model) {
        model.name = name;
        model.id = id;
        model.band0 = band0;
        model.band1 = band1;
        model.band2 = band2;
        model.band3 = band3;
        model.band4 = band4;
    }

    /** Presets are the same when their ids are. */
    @Override
    public boolean equals(Object other) {
        return other instanceof EqualizerModel && ((EqualizerModel) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getBand0() {
        return band0;
    }

    public void setBand0(int band0) {
        this.band0 = band0;
    }

    public int getBand1() {
        return band1;
    }

    public void setBand1(int band1) {
        this.band1 = band1;
    }

    public int getBand2() {
        return band2;
    }

    public void setBand2(int band2) {
        this.band2 = band2;
    }

    public int getBand3() {
        return band3;
    }

    public void setBand3(int band3) {
        this.band3 = band3;
    }

    public int getBand4() {
        return band4;
    }

    public void setBand4(int band4) {
        this.band4 = band4;
    }
}
