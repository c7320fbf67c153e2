package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, as a Gradle build would generate it: it merges
 * the app's own mapper, which brings in the library's adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new unnamed.DataBinderMapperImpl2());
  }
}
