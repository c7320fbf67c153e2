package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Converts a value of type {@code F} into a value of type {@code T}.
 */
public interface Converter<F, T> {
  /**
   * The single method to implement; a failed conversion is thrown as IOException.
   */
  T convert(F value) throws IOException;

  /**
   * Creates {@link Converter} instances for a given type.
   */
  abstract class Factory {

    /**
     * Returns a {@link Converter} for converting an HTTP response body to {@code type}.
     */
    public abstract Converter<ResponseBody, ?> a(Type type);
  }
}
