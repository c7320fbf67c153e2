/*
 * Builds Typeface objects on API 29 and later from font provider results, font family resource
 * entries or a single font resource, using the platform Font, FontFamily and CustomFallbackBuilder
 * classes. Each builder path collects the fonts it can load into one family and returns null when
 * none loads. It sets the requested style from the style bits: bit 1 asks for weight 700 instead
 * of 400, and bit 2 for an italic slant. findBestInfo and createFromInputStream throw a
 * RuntimeException on every call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.Typeface.CustomFallbackBuilder;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.Build.VERSION_CODES;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;

import unnamed.FontResourcesParserCompat.FamilyResourceEntry;
import unnamed.FontResourcesParserCompat.FontFileResourceEntry;
import unnamed.FontsContractCompat.FontInfo;

public class FontTypefaceBuilder extends TypefaceCompatBase {

	@Override
	public FontInfo findBestInfo(FontInfo[] infos, int style) {
		throw new RuntimeException("Do not use this function in API 29 or later.");
	}

	@Override
	public Typeface createFromInputStream(Context context, InputStream is) {
		throw new RuntimeException("Do not use this function in API 29 or later.");
	}

	@RequiresApi(api = VERSION_CODES.Q)
	@Override
	public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, @NonNull FontInfo[] fonts, int style) {
		ContentResolver resolver = context.getContentResolver();
		FontFamily.Builder familyBuilder = null;

		for (FontInfo font : fonts) {
			try {
				// Each font is opened read-only through the content resolver. An IOException on
				// one font skips it and the loop goes on, while other exceptions leave the method.
				ParcelFileDescriptor fd = resolver.openFileDescriptor(font.getUri(), "r", cancellationSignal);
				Throwable fdThrowable = null;

				if (fd != null) {
					try {
						Font f = (new Font.Builder(fd)).setWeight(font.getWeight()).setSlant(font.isItalic() ? 1 : 0).setTtcIndex(font.getTtcIndex()).build();
						// The first font that loads creates the family builder, since
						// FontFamily.Builder takes its first font in the constructor; later fonts
						// are added to it.
						if (familyBuilder == null) {
							familyBuilder = new FontFamily.Builder(f);
						} else {
							familyBuilder.addFont(f);
						}
					} catch (Throwable throwable) {
						fdThrowable = throwable;
						throw throwable;
					} finally {
						if (fd != null) {
							// If building the font failed, a failure while closing is attached to
							// that first exception as suppressed, so the original cause is the one
							// thrown.
							if (fdThrowable != null) {
								try {
									fd.close();
								} catch (Throwable throwable) {
									fdThrowable.addSuppressed(throwable);
								}
							} else {
								fd.close();
							}
						}
					}
				}
			} catch (IOException ioException) {
			}
		}

		if (familyBuilder == null) {
			return null;
		} else {
			// For style 3 both bits are set, giving weight 700 with slant 1; style 0 gives weight
			// 400 upright.
			FontStyle fontStyle = new FontStyle(((style & 1) != 0) ? 700 : 400, (style & 2) != 0 ? 1 : 0);
			CustomFallbackBuilder builder = new CustomFallbackBuilder(familyBuilder.build());
			return builder.setStyle(fontStyle).build();
		}
	}

	@RequiresApi(api = VERSION_CODES.Q)
	@Override
	public Typeface createFromFontFamilyFilesResourceEntry(Context context, FamilyResourceEntry entry, Resources resources, int style) {
		FontFileResourceEntry[] entries = entry.getEntries();
		FontFamily.Builder familyBuilder = null;
		FontFileResourceEntry[] fontFiles = entries;
		// builder holds the entry count for the loop and is later reused for the weight.
		int builder = entries.length;

		for (int i = 0; i < builder; ++i) {
			FontFileResourceEntry fontFile = fontFiles[i];

			try {
				// Unlike the provider path, variation settings from the resource entry are also
				// applied.
				Font font = (new Font.Builder(resources, fontFile.getResourceId())).setWeight(fontFile.getWeight()).setSlant(fontFile.isItalic() ? 1 : 0).setTtcIndex(fontFile.getTtcIndex()).setFontVariationSettings(fontFile.getVariationSettings()).build();
				if (familyBuilder == null) {
					familyBuilder = new FontFamily.Builder(font);
				} else {
					familyBuilder.addFont(font);
				}
			} catch (IOException ioException) {
			}
		}

		if (familyBuilder == null) {
			return null;
		} else {
			builder = 400;
			if ((style & 1) != 0) {
				builder = 700;
			}

			FontStyle fontStyle = new FontStyle(builder, (style & 2) != 0 ? 1 : 0);
			CustomFallbackBuilder typefaceBuilder = new CustomFallbackBuilder(familyBuilder.build());
			return typefaceBuilder.setStyle(fontStyle).build();
		}
	}

	@RequiresApi(api = VERSION_CODES.Q)
	@Override
	public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
		try {
			// A single resource font makes up the whole family; an IOException while loading it
			// yields null.
			FontFamily family = (new FontFamily.Builder((new Font.Builder(resources, id)).build())).build();
			FontStyle fontStyle = new FontStyle(((style & 1) != 0) ? 700 : 400, (style & 2) != 0 ? 1 : 0);
			CustomFallbackBuilder typefaceBuilder = new CustomFallbackBuilder(family);
			return typefaceBuilder.setStyle(fontStyle).build();
		} catch (IOException e) {
			return null;
		}
	}
}
