/*
 * Gathers small, independent callbacks for Glide, the profile installer, media retrieval and a
 * value supplier into one class, and most of its methods use only their arguments. The only
 * instance state is the final mode, which only encode reads to choose between writing a raw
 * ByteBuffer and writing a GIF drawable's bytes. The static instance is filled once, by
 * initInstance. Several methods do nothing or return their argument unchanged, and
 * logInstallResult turns a numeric result into a name before logging it.
 */
package app.encoding;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaMetadataRetriever;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.UrlLoader;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.pool.FactoryPools;

import concurrency.ExecutorWrapper;
import engine.ResourceEntry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import profile.InstallResultListener;
import supply.ValueProvider;
import video.ByteBufferDataSource;
import video.RetrieverInitializer;

public class ProfileInstallerHelper implements InstallResultListener, FactoryPools.Factory, GlideExecutor.UncaughtThrowableStrategy, com.bumptech.glide.load.Encoder,
        ModelLoaderFactory, RetrieverInitializer, com.bumptech.glide.load.ResourceEncoder, ValueProvider {
    public static ProfileInstallerHelper instance;
    public static ProfileInstallerHelper secondaryInstance;
    // 22 makes encode write a ByteBuffer; any other value writes GIF drawable data.
    public final int mode;

    /**
     * Mode 4 is not 22, so encode on this object takes the GIF branch.
     */
    public ProfileInstallerHelper() {
        this.mode = 4;
    }

    public ProfileInstallerHelper(int mode) {
        this.mode = mode;
    }

    // True if current equals chars, or is wrapped in a single pair of parentheses whose trimmed content equals chars.
    public static boolean matchesNested(String current, String chars) {
        Intrinsics.checkNotNullParameter(current, "current");
        if (Intrinsics.areEqual(current, chars)) {
            return true;
        } else {
            // An empty string that differs from chars returns false.
            if (current.length() != 0) {
                // length and idx advance together, so both always hold the current index, and the
                // idx == 0 test requires the first character to be '('.
                int length = 0;
                int depth = 0;
                int idx = 0;

                while (true) {
                    if (length >= current.length()) {
                        // depth reaches 0 here only when the last character closed the opening
                        // paren, so cutting one character from each end removes exactly that pair.
                        // For example, "( a )" gives " a ", which trims to "a". "((a))" matches
                        // chars "(a)" because only one layer is removed.
                        if (depth == 0) {
                            String inner = current.substring(1, current.length() - 1);
                            Intrinsics.checkNotNullExpressionValue(inner, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            return Intrinsics.areEqual(StringsKt.trim(inner).toString(), chars);
                        }
                        break;
                    }

                    char c0 = current.charAt(length);
                    int idx2 = idx + 1;
                    if (idx == 0 && c0 != '(') {
                        break;
                    }

                    if (c0 == '(') {
                        ++depth;
                    } else if (c0 == ')') {
                        --depth;
                        // A close paren that brings depth back to 0 before the last character
                        // means the outer pair does not span the whole string. For example,
                        // "(a)(b)" stops at index 2 and returns false.
                        if (depth == 0 && idx != current.length() - 1) {
                            break;
                        }
                    }

                    ++length;
                    idx = idx2;
                }
            }
            return false;
        }
    }

    /**
     * Because the method is synchronized, concurrent callers create at most one instance, and
     * later calls keep the first. That instance has mode 0, so its encode writes GIF data.
     */
    public static synchronized void initInstance() {
        if (instance == null) {
            instance = new ProfileInstallerHelper(0);
        }
    }

    @Override
    public final void initialize(MediaMetadataRetriever retriever, Object input) {
        // input must be a ByteBuffer, or the cast throws ClassCastException.
        ByteBuffer data = (ByteBuffer) input;
        ByteBufferDataSource dataSource = new ByteBufferDataSource(data);
        retriever.setDataSource(dataSource);
    }

    public InputFilter[] applyFilters(InputFilter[] currentFilters) {
        return currentFilters;
    }

    @Override
    public final void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package name. GET_SIGNATURES asks
     * it to fill the signatures array.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return packageInfo.signatures;
    }

    /**
     * Always reports disabled, and setEnabled ignores its argument, so this value never changes.
     */
    public boolean isEnabled() {
        return false;
    }

    public void setEnabled(boolean enabled) {
    }

    @Override
    public final Object get() {
        // Each call returns a new wrapper around its own single-thread executor, so no executor is
        // shared between calls.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        return new ExecutorWrapper(exec, 1);
    }

    @Override
    public final void handle(Throwable t) {
        // The throwable is only logged, never rethrown.
        if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", t);
        }
    }

    @Override
    public final Object create() {
        // Every call returns a new ResourceEntry.
        return new ResourceEntry();
    }

    @Override
    public final boolean encode(Object data, File file, Options options) {
        // Returns true only when toFile finishes without an IOException. A failure is logged under
        // the branch's own tag, if that tag is loggable, and is reported as false.
        boolean written = false;
        switch (mode) {
            case 22 -> {
                // data must be a ByteBuffer. A wrong type throws ClassCastException, which the
                // IOException catch does not handle.
                ByteBuffer buffer = (ByteBuffer) data;
                try {
                    ByteBufferUtil.toFile(buffer, file);
                    written = true;
                } catch (IOException e) {
                    if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", e);
                    }
                }
                return written;
            }
            default -> {
                // data must be a Resource that holds a GifDrawable, or a cast throws outside the
                // try.
                GifDrawable drawable = (GifDrawable) ((Resource) data).get();
                try {
                    ByteBuffer rawData = drawable.getBuffer();
                    // The read-only view shares the bytes but has its own position, so writing the
                    // file leaves the drawable's buffer position where it was.
                    rawData = rawData.asReadOnlyBuffer();
                    ByteBufferUtil.toFile(rawData, file);
                    written = true;
                } catch (IOException e) {
                    if (Log.isLoggable("GifEncoder", Log.WARN)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
                    }
                }
                return written;
            }
        }
    }

    public void setVerbose(boolean verbose) {
    }

    @Override
    public final EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE tells Glide to cache the original source data, not a transformed resource.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory registry) {
        // URL models are loaded by delegating to whatever loader the registry has for GlideUrl to
        // InputStream.
        return new UrlLoader(registry.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public final void teardown() {
    }

    @Override
    public final void logInstallResult(int resultCode, Object data) {
        // Code 9 and any code outside 1 to 11 leave result empty, so an empty message is logged.
        String result = "";
        switch (resultCode) {
            case 1:
                result = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                result = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                result = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                result = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                result = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                result = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }

        // Codes 6 to 8 log at error level with the throwable. For example, code 7 logs
        // RESULT_IO_EXCEPTION with data's stack trace. Every other code logs at debug level and
        // ignores data.
        switch (resultCode) {
            case 6:
            case 7:
            case 8:
                // For codes 6 to 8, data must be a Throwable, or the cast throws.
                Throwable throwable = (Throwable) data;
                Log.e("ProfileInstaller", result, throwable);
                break;
            default:
                Log.d("ProfileInstaller", result);
        }

    }

    public void reset() {
    }

    public TransformationMethod wrapTransformation(TransformationMethod method) {
        return method;
    }
}
