/*
 * Gathers several small callbacks behind one class, with the int variant choosing the behaviour of
 * build(): variant 22 gives a FileLoader, and any other value gives a StringLoader over the
 * registry's Uri-to-InputStream loader. Static helpers check a parsed navigation type, form a
 * backtick-quoted trigger name, and cache a FrameworkSQLiteDatabase wrapper in a RefHolder. The
 * file methods open a FileInputStream and later close it, and ensureInstance lazily fills the
 * shared instance.
 */
package app.util;

import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Spannable;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import errors.ErrorListener;
import events.EventListener;
import androidx.navigation.NavType;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.FileLoader.FileOpener;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.util.pool.FactoryPools.Resetter;

import functions.Mapper;
import kotlin.jvm.internal.Intrinsics;
import shared.RefHolder;
import video.RetrieverInitializer;

public class ResourceLoaderFactory
    implements RetrieverInitializer,
    Mapper, Resetter,
    ModelLoaderFactory,
    FileOpener,
    ErrorListener, EventListener {

  /**
   * Filled lazily by ensureInstance, with variant 0.
   */
  public static ResourceLoaderFactory instance;
  // Selects which implementation this instance provides.
  public int variant;

    public ResourceLoaderFactory() {
    // Defaults to variant 25, which build() treats like any value other than 22.
    this(25);
    }

  public static NavType checkType(
      TypedValue value,
      NavType type,
      NavType expectedType,
      String earlierType,
      String laterType)
      throws XmlPullParserException {
    // A null type yields expectedType, and a type identical to expectedType is kept. Any other
    // type throws, with value.data in the message.
    if (type == null || type == expectedType) {
      return type == null ? expectedType : type;
    }
    throw new XmlPullParserException(
        "Type is "
            + earlierType
            + " but found "
            + laterType
            + ": "
            + value.data);
  }

  public static String triggerTableName(String tableName, String triggerType) {
    Intrinsics.checkNotNullParameter(tableName, "tableName");
    Intrinsics.checkNotNullParameter(triggerType, "triggerType");
    // For tableName users and triggerType INSERT the result is
    // `room_table_modification_trigger_users_INSERT`, backticks included.
    StringBuilder sb = new StringBuilder();
    sb.append("`room_table_modification_trigger_");
    sb.append(tableName);
    sb.append("_");
    sb.append(triggerType);
    sb.append("`");
    return sb.toString();
  }

  public static FrameworkSQLiteDatabase getOrCreateCache(RefHolder refHolder, SQLiteDatabase sqLiteDatabase) {
    Intrinsics.checkNotNullParameter(refHolder, "refHolder");
    Intrinsics.checkNotNullParameter(sqLiteDatabase, "sqLiteDatabase");
    FrameworkSQLiteDatabase cached = (FrameworkSQLiteDatabase) refHolder.ref;
    // The cached wrapper is reused only while it wraps this same database. Otherwise a new wrapper
    // replaces it in refHolder.ref, so later calls with this database get the new one back.
    if (cached == null || !cached.isDelegate(sqLiteDatabase)) {
      FrameworkSQLiteDatabase created = new FrameworkSQLiteDatabase(sqLiteDatabase);
      refHolder.ref = created;
      cached = created;
    }
    return cached;
  }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new ResourceLoaderFactory(0);
        }
    }

    @Override
    public final void initialize(MediaMetadataRetriever retriever, Object data) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
        // Passing the start offset and the length limits the retriever to the asset's own bytes
        // within the descriptor's file.
        retriever.setDataSource(
                assetFileDescriptor.getFileDescriptor(),
                assetFileDescriptor.getStartOffset(),
                assetFileDescriptor.getLength()
        );
    }

    @Override
    public final Object apply(Object input) {
        List thumbnails = (List) input;
        ArrayList result = null;

        // A null input returns null, and an empty list returns a new empty ArrayList.
        if (thumbnails != null) {
            result = new ArrayList(thumbnails.size());

            Iterator it = thumbnails.iterator();
            if (it.hasNext()) {
                java.util.Objects.requireNonNull(it.next());
                throw null;
            }
        }
        return result;
    }

    /**
     * Empties the pooled list in place so it can be reused; data must be a List or the cast
     * throws.
     */
    @Override
    public final void reset(Object data) {
        ((List) data).clear();
    }

    /**
     * Reports InputStream as the type that open produces and close accepts.
     */
    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final Object open(File file) throws FileNotFoundException {
        // Throws FileNotFoundException if the file cannot be opened; close(Object) below releases
        // the stream.
        return new FileInputStream(file);
    }

    @Override
    public final void onError(Throwable t) {
    }

    /**
     * Returns false for any text.
     */
    public boolean hasNoSpans(Spannable text) {
        return false;
    }

    @Override
    public final void close(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory registry) {
        // Only variant 22 yields a FileLoader, which opens and closes files through this object.
        // All other variants, including 0 and 25, build a StringLoader.
        switch (variant) {
            case 22:
                return new FileLoader(this);
            default:
                return new StringLoader(registry.build(Uri.class, InputStream.class));
        }
    }

    @Override
    public final void onEvent(int event, Object resource) {
    }

    @Override
    public final void teardown() {
    }

    public ResourceLoaderFactory(int variant) {
        this.variant = variant;
    }
}
