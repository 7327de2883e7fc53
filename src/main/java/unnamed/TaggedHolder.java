/*
 * Bundles many unrelated helpers into one final class whose three untyped slots, primary,
 * secondary and tertiary, mean different things depending on which constructor filled them. Each
 * method casts the slots to the types its own constructor stored, so calling a method on an
 * instance built by another constructor fails with a ClassCastException or a NullPointerException.
 * The roles include building a platform notification, handling an upload result, building work
 * requests, building RSA keys, reading styled attributes, supplying dependencies, exposing WebView
 * start-up timings and keeping listener or key registries. Outside the constructors, only clone,
 * get and toString read the byte tag, and they use it to choose a branch.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.drawable.IconCompat;
import androidx.webkit.WebViewStartUpResult;
import androidx.work.impl.foreground.SystemForegroundService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

public final class TaggedHolder
        implements ComponentProvider, InstanceSupplier, WebViewStartUpResult, DependencyFactory, ClientCall, UploadCallback {

    public static TaggedHolder sharedInstance;
    public static TaggedHolder secondaryInstance;
    /**
     * Set once by each constructor and never changed. For example, the notification constructor
     * stores 5, the styled-attribute constructor 13 and the work-request constructor 6.
     */
    public final byte tag;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Builds a platform Notification.Builder from config. Afterwards primary holds the builder,
     * secondary the config, and tertiary a Bundle that collects the config extras plus a copy of
     * the car extensions. The steps run in this order: base fields, actions, extras, persons,
     * invisible actions, then setters for each API level. This order matters because the car
     * extensions are written into config.extras before builder.setExtras reads it.
     */
    public TaggedHolder(NotificationConfig config) {
        this.tag = 5;
        this.tertiary = new Bundle();
        this.secondary = config;
        Context context = config.context;
        ArrayList people = config.people;
        ArrayList personList = config.personList;
        ArrayList invisibleActions = config.invisibleActions;
        Notification.Builder builder;
        // From O onward the builder is bound to config.channelId. Older releases use the
        // context-only constructor, and channelId is then not consulted at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = NotificationApi26.createBuilder(context, config.channelId);
            this.primary = builder;
        } else {
            builder = new Notification.Builder(context);
            this.primary = builder;
        }
        Notification notification = config.notification;
        // The full-screen intent is null, so only the flag is carried.
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView)
                .setTicker(notification.tickerText, null).setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                .setContentTitle(config.contentTitle).setContentText(config.contentText)
                .setContentInfo(null).setContentIntent(config.contentIntent).setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setNumber(0).setProgress(0, 0, false);
        // The cast to Icon picks the Icon overload, so any large icon is cleared whatever the API
        // level.
        builder.setLargeIcon((Icon) null);
        builder.setSubText(null).setUsesChronometer(false).setPriority(config.priority);
        ArrayList actions = config.actions;
        // The action count is read once and index advances before the element is used, so the loop
        // visits exactly actionCount entries.
        int actionCount = actions.size();
        int index = 0;
        while (index < actionCount) {
            Object item = actions.get(index);
            index++;
            NotificationActionSpec action = (NotificationActionSpec) item;
            IconCompat icon = action.icon;
            // A missing icon is created from iconResId and written back to the action. The
            // invisible-action pass below then reuses that same IconCompat. A resId of 0 leaves
            // the icon null.
            if (icon == null) {
                int iconResId = action.iconResId;
                if (iconResId != 0) {
                    icon = IconCompat.a(iconResId);
                    action.icon = icon;
                }
            }
            boolean allowReplies = action.allowGeneratedReplies;
            Bundle actionExtras = action.extras;
            Icon platformIcon;
            // In this labelled block, case -1 jumps past the tint steps. Every other case breaks
            // only out of the switch and then gets the tint list and tint mode applied.
            convert: {
                if (icon != null) {
                    int type = icon.a;
                    // icon.a picks how icon.b becomes a platform Icon: 1 is a Bitmap, 2 a
                    // resource, 3 a byte array with offset e and length f, 4 a content URI string,
                    // 5 an adaptive Bitmap and 6 an adaptive bitmap from a URI. Any other value
                    // throws.
                    switch (type) {
                        case -1:
                            // an already built platform icon is used untinted
                            platformIcon = (Icon) icon.b;
                            break convert;
                        case 1:
                            platformIcon = Icon.createWithBitmap((Bitmap) icon.b);
                            break;
                        case 2:
                            {
                                String resPackage;
                                if (type == -1) {
                                    Object wrapped = icon.b;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                        resPackage = NotificationApi28.getResPackage(wrapped);
                                    } else {
                                        try {
                                            resPackage = (String) wrapped.getClass().getMethod("getResPackage", null).invoke(wrapped, null);
                                        } catch (IllegalAccessException e) {
                                            Log.e("IconCompat", "Unable to get icon package", e);
                                            resPackage = null;
                                        } catch (InvocationTargetException e) {
                                            Log.e("IconCompat", "Unable to get icon package", e);
                                            resPackage = null;
                                        } catch (NoSuchMethodException e) {
                                            Log.e("IconCompat", "Unable to get icon package", e);
                                            resPackage = null;
                                        }
                                    }
                                } else {
                                    if (type != 2) {
                                        StateErrors.illegalState(icon, "called getResPackage() on ");
                                        throw null;
                                    }
                                    String packageName = icon.j;
                                    // The package comes from icon.j when it is non-empty.
                                    // Otherwise it is the text before the first colon of the
                                    // string in icon.b, so "pkg:drawable/ic" yields "pkg".
                                    // TextUtils.isEmpty already covers null.
                                    resPackage = packageName != null && !TextUtils.isEmpty(packageName) ? icon.j : ((String) icon.b).split(":", -1)[0];
                                }
                                // The resource id is taken from icon.e.
                                platformIcon = Icon.createWithResource(resPackage, icon.e);
                                break;
                            }
                        case 3:
                            platformIcon = Icon.createWithData((byte[]) icon.b, icon.e, icon.f);
                            break;
                        case 4:
                            platformIcon = Icon.createWithContentUri((String) icon.b);
                            break;
                        case 5:
                            {
                                int sdk = Build.VERSION.SDK_INT;
                                Object wrapped = icon.b;
                                // From O the platform builds the adaptive icon. Earlier releases
                                // get a hand-drawn circular crop of the bitmap.
                                if (sdk >= Build.VERSION_CODES.O) {
                                    platformIcon = NotificationApi26.createAdaptiveIcon((Bitmap) wrapped);
                                    break;
                                }
                                Bitmap bitmap = (Bitmap) wrapped;
                                // The crop side is two thirds of the shorter edge. For example, a
                                // 108x108 bitmap gives size 72, center 36 and a circle radius of
                                // about 33.
                                int size = (int) (Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.6666667F);
                                Bitmap circleBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(circleBitmap);
                                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                                float center = size * 0.5F;
                                // Opaque black, so the shader's pixels are drawn at full alpha.
                                paint.setColor(Color.BLACK);
                                Shader.TileMode mode = Shader.TileMode.CLAMP;
                                Shader bitmapShader = new BitmapShader(bitmap, mode, mode);
                                Matrix matrix = new Matrix();
                                // Shifts the shader so the crop is centered on the source. With
                                // 108 and 72 both offsets are -(108-72)/2 = -18.
                                matrix.setTranslate(-(bitmap.getWidth() - size) / 2.0F, -(bitmap.getHeight() - size) / 2.0F);
                                bitmapShader.setLocalMatrix(matrix);
                                paint.setShader(bitmapShader);
                                canvas.drawCircle(center, center, center * 0.9166667F, paint);
                                // Detaches circleBitmap from the canvas once drawing is done,
                                // before it is wrapped in an Icon.
                                canvas.setBitmap(null);
                                platformIcon = Icon.createWithBitmap(circleBitmap);
                                break;
                            }
                        case 6:
                            // Below R this branch always throws, with icon.c() in the message.
                            // From R onward icon.c() is handed to the helper.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                ArgumentErrors.illegalArgument(icon.c(), "Context is required to resolve the file uri of the icon: ");
                                throw null;
                            }
                            platformIcon = IconApi30.createWithAdaptiveBitmapContentUri(icon.c());
                            break;
                        default:
                            Failures.illegalArgument("Unknown type");
                            throw null;
                    }
                    // A tint list is applied only when one is set. The tint mode is applied only
                    // when it differs from IconCompat.k.
                    ColorStateList colorStateList = icon.g;
                    if (colorStateList != null) {
                        platformIcon.setTintList(colorStateList);
                    }
                    PorterDuff.Mode tintMode = icon.h;
                    if (tintMode != IconCompat.k) {
                        platformIcon.setTintMode(tintMode);
                    }
                } else {
                    // With no icon, the action is built with a null Icon.
                    platformIcon = null;
                }
            }
            CharSequence title = action.title;
            PendingIntent pendingIntent = action.actionIntent;
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(platformIcon, title, pendingIntent);
            Bundle bundle;
            if (actionExtras != null) {
                // The extra keys go into a new Bundle built from the action's extras, so the
                // Bundle object held by the action gets no new keys.
                bundle = new Bundle(actionExtras);
            } else {
                bundle = new Bundle();
            }
            // allowGeneratedReplies is recorded both in the extras and on the builder. The
            // semantic action is always recorded as 0.
            bundle.putBoolean("android.support.allowGeneratedReplies", allowReplies);
            actionBuilder.setAllowGeneratedReplies(allowReplies);
            bundle.putInt("android.support.action.semanticAction", 0);
            // The API checks add up, so a device on S runs the P, Q and S helpers in that order.
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.P) {
                NotificationApi28.setSemanticAction(actionBuilder);
            }
            if (sdk >= Build.VERSION_CODES.Q) {
                NotificationApi29.setContextual(actionBuilder);
            }
            if (sdk >= Build.VERSION_CODES.S) {
                NotificationApi31.setAuthenticationRequired(actionBuilder);
            }
            // Compared against the literal level 37. The two helpers run only on releases at that
            // level or newer.
            if (sdk >= 37) {
                NotificationApi37.setActionDefaults(actionBuilder);
                NotificationApi37.setActionOptions(actionBuilder);
            }
            // Added last, so this key overrides any showsUserInterface value already in the copied
            // action extras.
            bundle.putBoolean("android.support.action.showsUserInterface", action.showsUserInterface);
            actionBuilder.addExtras(bundle);
            builder.addAction(actionBuilder.build());
        }
        // The config extras are mirrored into tertiary first. The car-extension copy is added to
        // that same Bundle later.
        Bundle configExtras = config.extras;
        if (configExtras != null) {
            ((Bundle) this.tertiary).putAll(configExtras);
        }
        // The remaining fields are fixed: no group, sort key or category, the default color,
        // private visibility and no public version.
        builder.setShowWhen(config.showWhen);
        builder.setLocalOnly(config.localOnly);
        builder.setGroup(null);
        builder.setSortKey(null);
        builder.setGroupSummary(false);
        builder.setCategory(null);
        builder.setColor(Notification.COLOR_DEFAULT);
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setPublicVersion(null);
        builder.setSound(notification.sound, notification.audioAttributes);
        // Before P, names from personList and people are combined. When personList is null, people
        // is used unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ArrayList merged;
            if (personList == null) {
                merged = null;
            } else {
                int personCount = personList.size();
                merged = new ArrayList<>(personCount);
                Iterator iterator = personList.iterator();
                if (iterator.hasNext()) {
                    throw CastErrors.fromNext(iterator);
                }
            }
            if (merged != null) {
                if (people != null) {
                    int mergedSize = merged.size();
                    int capacity = people.size() + mergedSize;
                    // The capacity is the sum of both sizes. The merged entries are added before
                    // people, and the result replaces people.
                    CompactSet combined = new CompactSet(capacity);
                    combined.addAll(merged);
                    combined.addAll(people);
                    merged = new ArrayList<>(combined);
                }
                people = merged;
            }
        }
        // Each entry must be a String. A null or empty people list adds no persons.
        if (people != null && !people.isEmpty()) {
            int peopleCount = people.size();
            int personIndex = 0;
            while (personIndex < peopleCount) {
                Object item = people.get(personIndex);
                personIndex++;
                String person = (String) item;
                builder.addPerson(person);
            }
        }
        // invisibleActions must be non-null, because size() is called on it with no check.
        if (invisibleActions.size() > 0) {
            Bundle extras = config.extras;
            if (extras == null) {
                extras = new Bundle();
                config.extras = extras;
            }
            // An existing "android.car.EXTENSIONS" bundle is reused, or a new one is made. The
            // copy is taken before invisible_actions is added, so config and tertiary hold
            // separate bundles that share one invisibleBundle.
            Bundle carExtensions = extras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle carExtensionsCopy = new Bundle(carExtensions);
            Bundle invisibleBundle = new Bundle();
            for (int i = 0; i < invisibleActions.size(); i++) {
                // Actions are keyed by their position as a string: "0", "1", and so on.
                String key = Integer.toString(i);
                NotificationActionSpec action = (NotificationActionSpec) invisibleActions.get(i);
                Bundle actionBundle = new Bundle();
                IconCompat icon = action.icon;
                if (icon == null) {
                    int iconResId = action.iconResId;
                    if (iconResId != 0) {
                        icon = IconCompat.a(iconResId);
                        action.icon = icon;
                    }
                }
                Bundle actionExtras = action.extras;
                // Stores the int from icon.b(), or 0 when the action has no icon.
                actionBundle.putInt("icon", icon != null ? icon.b() : 0);
                actionBundle.putCharSequence("title", action.title);
                actionBundle.putParcelable("actionIntent", action.actionIntent);
                Bundle extrasCopy;
                if (actionExtras != null) {
                    extrasCopy = new Bundle(actionExtras);
                } else {
                    extrasCopy = new Bundle();
                }
                // Like the visible actions, the flag goes into a new Bundle built from the action
                // extras, and then into "extras".
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.allowGeneratedReplies);
                actionBundle.putBundle("extras", extrasCopy);
                actionBundle.putParcelableArray("remoteInputs", null);
                actionBundle.putBoolean("showsUserInterface", action.showsUserInterface);
                actionBundle.putInt("semanticAction", 0);
                invisibleBundle.putBundle(key, actionBundle);
            }
            carExtensions.putBundle("invisible_actions", invisibleBundle);
            carExtensionsCopy.putBundle("invisible_actions", invisibleBundle);
            Bundle targetExtras = config.extras;
            if (targetExtras == null) {
                targetExtras = new Bundle();
                config.extras = targetExtras;
            }
            // config.extras gets the bundle that was reused or created, and tertiary gets the copy
            // made before the update.
            targetExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            ((Bundle) this.tertiary).putBundle("android.car.EXTENSIONS", carExtensionsCopy);
        }
        // Runs after the car extensions were written, so the builder sees them. When there were no
        // extras and no invisible actions, config.extras may be null here.
        builder.setExtras(config.extras);
        builder.setRemoteInputHistory((CharSequence[]) null);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.O) {
            NotificationApi26.setBadgeIconType(builder);
            NotificationApi26.setSettingsText(builder);
            NotificationApi26.setShortcutId(builder);
            NotificationApi26.setTimeoutAfter(builder);
            NotificationApi26.setGroupAlertBehavior(builder);
            // With a channel id on O or later, the per-notification sound, defaults, lights and
            // vibration are cleared, which leaves those alerts to the channel.
            if (!TextUtils.isEmpty(config.channelId)) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (sdk >= Build.VERSION_CODES.P) {
            // From P, personList is dereferenced with no null check, so it must be non-null on
            // those releases.
            Iterator iterator = personList.iterator();
            if (iterator.hasNext()) {
                throw CastErrors.fromNext(iterator);
            }
        }
        if (sdk >= Build.VERSION_CODES.Q) {
            // Only the allow-system-generated-actions flag comes from config. The bubble helper
            // takes just the builder.
            NotificationApi29.setAllowSystemGeneratedContextualActions(builder, config.allowSystemGeneratedActions);
            NotificationApi29.setBubbleMetadata(builder);
        }
        if (sdk >= 36) {
            NotificationApi36.applyDefaults(builder);
        }
    }

    /**
     * Reads styled attributes with a defStyleRes of 0 and wraps them in a tag-13 holder for the
     * load methods. The caller must call recycleAttributes when it has finished with the holder.
     */
    public static TaggedHolder obtainStyledAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        return new TaggedHolder(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    /**
     * Handles one upload result. primary is the UploadWorker, secondary an AtomicReference that
     * receives the outcome, and tertiary the QueuedUpload. Success requires a response code of
     * 200, 204 or 304 and a null error. Every other case is logged as a warning and classified as
     * BACKOFF or FAILURE.
     */
    @Override
    public void onUploadResult(int responseCode, Throwable error, byte[] body) {
        UploadWorker worker = (UploadWorker) this.primary;
        worker.checkOnWorkerThread();
        QueuedUpload upload = (QueuedUpload) this.tertiary;
        UploadOutcome outcome;
        decided: {
            failed: {
                if (responseCode != 200 && responseCode != 204) {
                    if (responseCode != 304) {
                        break failed;
                    }
                    responseCode = 304;
                }
                // A success code that comes with an error falls through to the failure path. That
                // path then checks the code, for example "200", against the backoff list.
                if (error == null) {
                    RuntimeLog log = ((MeasurementRuntime) worker.host).log;
                    MeasurementRuntime.checkInitialized(log);
                    log.verbose.logValue(upload.rowId, "[sgtm] Upload succeeded for row_id");
                    outcome = UploadOutcome.SUCCESS;
                    break decided;
                }
            }
            RuntimeLog log = ((MeasurementRuntime) worker.host).log;
            MeasurementRuntime.checkInitialized(log);
            log.warning.logArgs("[sgtm] Upload failed for row_id. response, exception", upload.rowId, responseCode, error);
            // The flag is read as a comma-separated list of codes. With "429,503", a code of 503
            // gives BACKOFF and 500 gives FAILURE. Entries are compared as exact strings, so
            // spaces around the commas stop a match.
            if (Arrays.asList(((String) MeasurementFlags.sgtmBackoffCodes.read(null)).split(",")).contains(String.valueOf(responseCode))) {
                outcome = UploadOutcome.BACKOFF;
            } else {
                outcome = UploadOutcome.FAILURE;
            }
        }
        AtomicReference result = (AtomicReference) this.secondary;
        MeasurementServiceLink serviceLink = ((MeasurementRuntime) worker.host).serviceConnection();
        long rowId;
        // rowId is captured here so the log line below reports the same row that the status update
        // names.
        UploadStatusUpdate update = new UploadStatusUpdate(rowId = upload.rowId, outcome.code, upload.destination);
        serviceLink.checkOnWorkerThread();
        serviceLink.ensureInitialized();
        ServiceRequestInfo requestInfo = serviceLink.buildRequestInfo(true);
        // Queues the status update for this row and its destination on the service link. This
        // happens before the waiting thread is released below.
        serviceLink.enqueue(new ServiceTask(serviceLink, requestInfo, update, (byte) 15, false));
        RuntimeLog log = ((MeasurementRuntime) worker.host).log;
        MeasurementRuntime.checkInitialized(log);
        log.verbose.logValues(rowId, outcome, "[sgtm] Updated status for row_id");
        // Setting the value and calling notifyAll under the reference's monitor wakes any thread
        // waiting on that monitor for the outcome.
        synchronized (result) {
            result.set(outcome);
            result.notifyAll();
        }
    }

    /**
     * Sends one call to the bound service. secondary is the key string, and primary and tertiary
     * form the callback that receives the reply. The parcel holds the key followed by the callback
     * binder, and is sent with transaction code 28. The receiving side must read the fields in
     * that same order.
     */
    @Override
    public void accept(Object client, Object completionSource) {
        TaskCompletion completion = (TaskCompletion) completionSource;
        BinderInterfaceProxy service = (MeasurementServiceProxy) ((ServiceClient) client).getService();
        UploadStatusCallback callback = new UploadStatusCallback((StatusListener) primary, (ListenerKey) tertiary);
        String key = (String) this.secondary;
        Parcel parcel = service.obtainData();
        parcel.writeString(key);
        ParcelWriter.writeStrongInterface(parcel, callback);
        service.transact(parcel, 28);
    }

    /**
     * Appends to the list that resetAll walks. This works only on instances from the byte
     * constructor's default branch.
     */
    public void addEntry(ResettableEntry entry) {
        ((ArrayList) primary).add(entry);
    }

    /**
     * Validates and returns a request for the current id, record and tags, then rotates the
     * builder state for the next request. record and current are the same object, so a defaulted
     * or truncated traceTag also ends up in the returned request.
     */
    public WorkRequestInfo build() {
        UUID id = (UUID) this.primary;
        WorkRecord record = (WorkRecord) this.secondary;
        LinkedHashSet tags = (LinkedHashSet) this.tertiary;
        WorkRequestInfo request = new WorkRequestInfo(id, record, tags);
        WorkConstraints constraints = record.constraints;
        // hasUnsupported is 1 when any content URI trigger, battery-not-low, charging or idle
        // requirement is set. Expedited work rejects those requirements and any initial delay.
        int hasUnsupported = ((Collection) constraints.contentUriTriggers).isEmpty() && !constraints.requiresBatteryNotLow
                && !constraints.requiresCharging && !constraints.requiresDeviceIdle ? 0 : 1;
        WorkRecord current = (WorkRecord) this.secondary;
        if (current.expedited) {
            if (hasUnsupported != 0) {
                Failures.illegalArgument("Expedited jobs only support network and storage constraints");
                return null;
            }
            if (current.initialDelay > 0L) {
                Failures.illegalArgument("Expedited jobs cannot be delayed");
                return null;
            }
        }
        String traceTag = current.traceTag;
        if (traceTag == null) {
            // With no traceTag, the tag defaults to the last dot-separated part of the worker
            // class name. For example, "com.example.SyncWorker" gives "SyncWorker".
            List parts = TextOps.splitOn(current.workerClassName, new String[]{"."}, 6);
            String simpleName;
            if (parts.size() == 1) {
                simpleName = (String) parts.get(0);
            } else {
                simpleName = (String) ListOps.last(parts);
            }
            // Tags longer than 127 characters are cut to 127, whether they were defaulted or set
            // explicitly.
            current.traceTag = simpleName.length() > 127 ? TextOps.truncate(127, simpleName) : simpleName;
        } else if (traceTag.length() > 127) {
            ((WorkRecord) this.secondary).traceTag = TextOps.truncate(127, traceTag);
        }
        // After the request is built, primary gets a new random id. secondary gets a new
        // WorkRecord with that id and new WorkPayload and WorkConstraints objects made from the
        // old ones, so the next build() does not reuse the record object that was just returned.
        UUID newId = UUID.randomUUID();
        this.primary = newId;
        String newIdText = newId.toString();
        WorkRecord source = (WorkRecord) this.secondary;
        String workerClassName = source.workerClassName;
        WorkState state = source.state;
        String inputMergerClassName = source.inputMergerClassName;
        WorkPayload input = source.input;
        WorkPayload inputCopy = new WorkPayload(input);
        WorkPayload output = source.output;
        WorkPayload outputCopy = new WorkPayload(output);
        long initialDelay = source.initialDelay;
        long intervalDuration = source.intervalDuration;
        long flexDuration = source.flexDuration;
        WorkConstraints sourceConstraints = source.constraints;
        WorkConstraints constraintsCopy = new WorkConstraints(sourceConstraints);
        int runAttemptCount = source.runAttemptCount;
        BackoffKind backoffPolicy = source.backoffPolicy;
        long backoffDelayDuration = source.backoffDelayDuration;
        long lastEnqueueTime = source.lastEnqueueTime;
        long minimumRetentionDuration = source.minimumRetentionDuration;
        long scheduleRequestedAt = source.scheduleRequestedAt;
        boolean expedited = source.expedited;
        QuotaPolicy outOfQuotaPolicy = source.outOfQuotaPolicy;
        int periodCount = source.periodCount;
        long nextScheduleTimeOverride = source.nextScheduleTimeOverride;
        int nextScheduleTimeOverrideGeneration = source.nextScheduleTimeOverrideGeneration;
        int stopReason = source.stopReason;
        String sourceTraceTag = source.traceTag;
        Boolean backoffOnInterruption = source.backoffOnInterruption;
        this.secondary = new WorkRecord(newIdText, state, workerClassName, inputMergerClassName, inputCopy, outputCopy,
                initialDelay, intervalDuration, flexDuration, constraintsCopy, runAttemptCount, backoffPolicy,
                backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, expedited,
                outOfQuotaPolicy, periodCount, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason,
                sourceTraceTag, backoffOnInterruption, 524288);
        return request;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // For tag 18, the copy is built by the TimedEntry constructor from a clone of primary, and
        // then every entry in tertiary is cloned into the copy's list. All other tags defer to
        // Object.clone.
        switch (tag) {
            case 18:
                {
                    TaggedHolder copy = new TaggedHolder(((TimedEntry) primary).clone());
                    ArrayList entries = (ArrayList) this.tertiary;
                    int size = entries.size();
                    int i = 0;
                    while (i < size) {
                        Object item = entries.get(i);
                        i++;
                        TimedEntry entry = (TimedEntry) item;
                        ((ArrayList) copy.tertiary).add(entry.clone());
                    }
                    return copy;
                }
            default:
                return super.clone();
        }
    }

    /**
     * primary holds the parameters, secondary the modulus and tertiary an optional Integer id. The
     * checks run in this order: parameters present, modulus present, bit length equal to the
     * required size, and id presence matching hasIdRequirement. The output prefix then comes from
     * the variant.
     */
    public RsaPkcs1Key buildRsaPkcs1Key() throws GeneralSecurityException {
        if (this.primary != null) {
            BigInteger modulus = (BigInteger) this.secondary;
            if (modulus != null) {
                int bitLength = modulus.bitLength();
                RsaPkcs1Params params = (RsaPkcs1Params) this.primary;
                int expected = params.modulusSizeBits;
                // BigInteger.bitLength counts bits up to the highest set bit. For example, a
                // 2047-bit modulus against parameters that require 2048 throws
                // GeneralSecurityException.
                if (bitLength != expected) {
                    throw new GeneralSecurityException(Messages.formatInts(bitLength, expected, "Got modulus size ",
                            ", but parameters requires modulus size "));
                }
                if (params.hasIdRequirement() && tertiary == null) {
                    KeyErrors.fail("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                }
                if (!params.hasIdRequirement() && tertiary != null) {
                    KeyErrors.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                RsaPkcs1Variant variant = params.variant;
                PrefixBytes prefix;
                // NO_PREFIX uses the empty prefix, LEGACY and CRUNCHY share the legacy prefix,
                // TINK uses the tink prefix, and any other variant fails. The prefix builders
                // receive the Integer id from tertiary.
                if (variant == RsaPkcs1Variant.NO_PREFIX) {
                    prefix = OutputPrefixes.EMPTY;
                } else if (variant != RsaPkcs1Variant.LEGACY && variant != RsaPkcs1Variant.CRUNCHY) {
                    if (variant != RsaPkcs1Variant.TINK) {
                        StateErrors.unknownValue(params.variant, "Unknown RsaSsaPkcs1Parameters.Variant: ");
                        return null;
                    }
                    prefix = OutputPrefixes.tinkPrefix((Integer) tertiary);
                } else {
                    prefix = OutputPrefixes.legacyPrefix((Integer) tertiary);
                }
                return new RsaPkcs1Key(params, modulus, prefix, (Integer) tertiary);
            }
            KeyErrors.fail("Cannot build without modulus");
            return null;
        }
        KeyErrors.fail("Cannot build without parameters");
        return null;
    }

    /**
     * Follows the same checks and prefix selection as buildRsaPkcs1Key, but with the PSS parameter
     * and variant types.
     */
    public RsaPssKey buildRsaPssKey() throws GeneralSecurityException {
        if (this.primary != null) {
            BigInteger modulus = (BigInteger) this.secondary;
            if (modulus != null) {
                int bitLength = modulus.bitLength();
                RsaPssParams params = (RsaPssParams) this.primary;
                int expected = params.modulusSizeBits;
                if (bitLength != expected) {
                    throw new GeneralSecurityException(Messages.formatInts(bitLength, expected, "Got modulus size ",
                            ", but parameters requires modulus size "));
                }
                if (params.hasIdRequirement() && tertiary == null) {
                    KeyErrors.fail("Cannot create key without ID requirement with parameters with ID requirement");
                    return null;
                }
                if (!params.hasIdRequirement() && tertiary != null) {
                    KeyErrors.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                RsaPssVariant variant = params.variant;
                PrefixBytes prefix;
                if (variant == RsaPssVariant.NO_PREFIX) {
                    prefix = OutputPrefixes.EMPTY;
                } else if (variant != RsaPssVariant.LEGACY && variant != RsaPssVariant.CRUNCHY) {
                    if (variant != RsaPssVariant.TINK) {
                        StateErrors.unknownValue(params.variant, "Unknown RsaSsaPssParameters.Variant: ");
                        return null;
                    }
                    prefix = OutputPrefixes.tinkPrefix((Integer) tertiary);
                } else {
                    prefix = OutputPrefixes.legacyPrefix((Integer) tertiary);
                }
                return new RsaPssKey(params, modulus, prefix, (Integer) tertiary);
            }
            KeyErrors.fail("Cannot build without modulus");
            return null;
        }
        KeyErrors.fail("Cannot build without parameters");
        return null;
    }

    /**
     * Resets only the entries that report isDirty. The list size is read once before the loop
     * starts.
     */
    public void resetAll() {
        ArrayList entries = (ArrayList) this.primary;
        int size = entries.size();
        int i = 0;
        while (i < size) {
            Object item = entries.get(i);
            i++;
            ResettableEntry entry = (ResettableEntry) item;
            if (entry.isDirty()) {
                entry.reset();
            }
        }
    }

    /**
     * A non-zero resource id is resolved through ColorResources first. The TypedArray value is
     * used when the attribute is absent, has no resource id, or the lookup returns null.
     */
    public ColorStateList loadColorStateList(int index) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ColorResources.getColorStateList((Context) primary, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    @Override
    public Object get() {
        // Each call builds a new object from the three suppliers in the slots. Tag 10 gives a
        // SchedulerComponent, tag 12 a CombinedService, and every other tag a RuntimeCore with two
        // new ClockComponent instances.
        switch (tag) {
            case 10:
                {
                    Context context = (Context) ((ComponentProvider) primary).get();
                    EventStorage storage = (EventStorage) ((ComponentProvider) secondary).get();
                    SchedulingConfig schedulingConfig = (SchedulingConfig) ((ConfigProvider) tertiary).get();
                    return new SchedulerComponent(context, storage, schedulingConfig, (byte) 26);
                }
            case 12:
                {
                    BackendAccess backend = (BackendAccess) ((InstanceSupplier) primary).get();
                    StorageAccess storage = (StorageAccess) ((InstanceSupplier) secondary).get();
                    WorkAccess work = (WorkAccess) ((InstanceSupplier) tertiary).get();
                    return new CombinedService(backend, storage, work);
                }
            default:
                {
                    ClockComponent wallClock = new ClockComponent((byte) 25);
                    ClockComponent uptimeClock = new ClockComponent((byte) 24);
                    EventScheduler scheduler = (EventScheduler) ((EventSchedulerProvider) primary).get();
                    EventUploader uploader = (EventUploader) ((UploaderProvider) secondary).get();
                    InitializerHandle initializer = (InitializerHandle) ((InitializerHandle) tertiary).get();
                    return new RuntimeCore(wallClock, uptimeClock, scheduler, uploader, initializer);
                }
        }
    }

    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        // The timing values come straight from the boundary interface in tertiary. The two
        // location lists are the lists already held in primary and secondary.
        return ((WebViewStartUpResultBoundaryInterface) tertiary).getMaxTimePerTaskInUiThreadMillis();
    }

    @Override
    public List getNonUiThreadBlockingStartUpLocations() {
        return (List) secondary;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) tertiary).getTotalTimeInUiThreadMillis();
    }

    @Override
    public List getUiThreadBlockingStartUpLocations() {
        return (ArrayList) primary;
    }

    @Override
    public Object provide() {
        // Both DependencySource slots are asked to provide a value. Only the settings from
        // tertiary are passed on, together with the application from secondary.
        StartupOptions options = (StartupOptions) ((DependencySource) this.primary).provide();
        Application application = (Application) ((ApplicationRef) secondary).application;
        DispatcherHandle dispatcher = DispatcherPool.shared;
        // DispatcherPool.shared must be set before provide() is called.
        Checks.requireNonNull(dispatcher);
        SessionSettings settings = (SessionSettings) ((DependencySource) tertiary).provide();
        return new SessionController(application, dispatcher, settings, false);
    }

    /**
     * A non-zero resource id is loaded through DrawableLookup. A missing attribute or a resource
     * id of 0 falls back to TypedArray.getDrawable.
     */
    public Drawable loadDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                return DrawableLookup.getDrawable((Context) primary, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike loadDrawable, this returns null when the attribute is absent or has no resource id.
     * The lookup runs while holding the DrawableManager lock.
     */
    public Drawable loadCachedDrawable(int index) {
        if (((TypedArray) secondary).hasValue(index)) {
            int resourceId = ((TypedArray) secondary).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableManager manager = DrawableManager.get();
                Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.delegate.findDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * There is no hasValue check: an absent attribute reads as resource id 0 and returns null. The
     * TypedValue is created on first use and kept in tertiary for later calls. A restricted
     * context also returns null.
     */
    public Typeface loadTypeface(int index, int style, FontCallback callback) {
        int resourceId = ((TypedArray) secondary).getResourceId(index, 0);
        if (resourceId != 0) {
            TypedValue typedValue = (TypedValue) this.tertiary;
            if (typedValue == null) {
                typedValue = new TypedValue();
                this.tertiary = typedValue;
            }
            Context context = (Context) this.primary;
            if (!context.isRestricted()) {
                return FontLoader.load(context, resourceId, typedValue, style, callback, true, false);
            }
        }
        return null;
    }

    public void postAtFront(ForegroundCommand command) {
        // Any task already pending is run synchronously first. tertiary then keeps only the newest
        // task, which is posted ahead of everything else in the main-looper queue.
        ForegroundTask pending = (ForegroundTask) this.tertiary;
        if (pending != null) {
            pending.run();
        }
        ForegroundTask task = new ForegroundTask((ForegroundDispatcher) primary, command);
        this.tertiary = task;
        ((Handler) secondary).postAtFrontOfQueue(task);
    }

    /**
     * After recycling, the TypedArray in secondary must not be read again, so the load methods
     * must be called before this one.
     */
    public void recycleAttributes() {
        ((TypedArray) secondary).recycle();
    }

    /**
     * Removes the listener from the list, then detaches its lifecycle observer, if one was
     * registered, and clears it. Finally it runs the runnable in primary, even when the listener
     * was never registered.
     */
    public void removeListener(MenuSource menuSource) {
        ((CopyOnWriteArrayList) secondary).remove(menuSource);
        LifecycleHolder holder = (LifecycleHolder) ((HashMap) tertiary).remove(menuSource);
        if (holder != null) {
            holder.lifecycle.removeObserver(holder.observer);
            holder.observer = null;
        }
        ((Runnable) primary).run();
    }

    public File getProtoFile() {
        String directory = (String) ((ValueSource) secondary).get();
        String name = (String) ((ValueSource) tertiary).get();
        // The capacity covers the directory, a slash, the name and ".pb". For example,
        // "/data/files" (11) and "cfg" (3) give 11+1+3+3 = 18, which is exactly the length of
        // "/data/files/cfg.pb".
        int capacity = String.valueOf(directory).length() + 1 + String.valueOf(name).length() + 3;
        String path = new StringBuilder(capacity).append(directory).append("/").append(name).append(".pb").toString();
        return new File(path);
    }

    /**
     * The first call with a non-empty set puts a hook at the front of the shared registry; the
     * AtomicBoolean in primary allows this once per holder. The message is serialized once and
     * stored under its name in secondary. The same bytes are then filed under each key in the
     * tertiary map.
     */
    public void registerKeys(ProtoMessage message, Set set, String name) {
        if (!set.isEmpty() && !((AtomicBoolean) primary).getAndSet(true)) {
            // The singleton check is repeated inside the class lock, so concurrent first callers
            // create only one registry.
            if (HookRegistry.instance == null) {
                synchronized (HookRegistry.class) {
                    if (HookRegistry.instance == null) {
                        HookRegistry.instance = new HookRegistry((byte) 0);
                    }
                }
            }
            HookRegistry registry = HookRegistry.instance;
            RegistryHook hook = new RegistryHook((byte) 11);
            ((CopyOnWriteArrayList) registry.hooks).add(0, hook);
        }
        byte[] bytes = message.toBytes();
        ((ConcurrentHashMap) this.secondary).compute(name, new BytesUpdater(bytes));
        nextKey: for (String key : (Set<String>) set) {
            // A key seen for the first time gets a new slot holding this single entry. putIfAbsent
            // then returns null and the loop moves to the next key.
            AtomicReference reference = (AtomicReference) ((ConcurrentHashMap) tertiary)
                    .putIfAbsent(key, new AtomicReference<>(new KeyedBytes(name, bytes)));
            if (reference != null) {
                // lock-free update: the slot holds a single entry or a sorted array of entries
                while (true) {
                    Object current = reference.get();
                    KeyedBytes[] updated;
                    if (current instanceof KeyedBytes) {
                        KeyedBytes single = (KeyedBytes) current;
                        // An entry with the same name is updated in place and no replacement is
                        // published. Otherwise a two-element array is built in name order.
                        if (name.equals(single.key)) {
                            single.update(bytes);
                            break;
                        }
                        KeyedBytes added = new KeyedBytes(name, bytes);
                        if (name.compareTo(single.key) < 0) {
                            updated = new KeyedBytes[]{added, single};
                        } else {
                            updated = new KeyedBytes[]{single, added};
                        }
                    } else {
                        KeyedBytes[] entries = (KeyedBytes[]) current;
                        // The array is kept sorted by name. For example, with [a, c] and name b
                        // the search returns -2, so insertAt is 1 and tail is 1. Then c is shifted
                        // to index 2 and b is placed at index 1.
                        int binarySearch = Arrays.binarySearch(entries, name);
                        if (binarySearch >= 0) {
                            entries[binarySearch].update(bytes);
                            break;
                        }
                        int insertAt = ~binarySearch;
                        int length = entries.length;
                        int newLength = length + 1;
                        int tail = length - insertAt;
                        if (tail == 0) {
                            updated = Arrays.copyOf(entries, newLength);
                        } else {
                            updated = new KeyedBytes[newLength];
                            System.arraycopy(entries, 0, updated, 0, insertAt);
                            System.arraycopy(entries, insertAt, updated, insertAt + 1, tail);
                        }
                        updated[insertAt] = new KeyedBytes(name, bytes);
                    }
                    // A successful swap moves on to the next key. Once the slot no longer holds
                    // current, the outer loop rebuilds from the new value, so concurrent writers
                    // do not overwrite each other.
                    do {
                        if (reference.compareAndSet(current, updated)) {
                            continue nextKey;
                        }
                    } while (reference.get() == current);
                }
            }
        }
    }

    public void hideLoading() {
        // Logs every attempt, including the ones that return early because no view is held.
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View view = (View) this.tertiary;
        if (view == null) {
            return;
        }
        ((Activity) this.primary).runOnUiThread(new UiTask(this, view, (byte) 12));
    }

    /**
     * Sends at most one telemetry record per 1,800,000 ms of elapsedRealtime. A lastSent of -1
     * means nothing has been sent yet. For example, a last send at 1,000,000 and a current time of
     * 2,800,001 differ by 1,800,001, so the send goes out.
     */
    public synchronized void maybeSendRequest(int statusCode, int durationMillis, long startMillis, long endMillis) {
        // Only checks that the runtime has a clock. The time itself is read from SystemClock.
        Objects.requireNonNull(((MeasurementRuntime) this.primary).clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AtomicLong lastSent = (AtomicLong) this.tertiary;
        if (lastSent.get() == -1L || elapsedRealtime - lastSent.get() > 1800000L) {
            PendingResult pending = ((TelemetryClient) this.secondary)
                    .log(new TelemetryData(Arrays.asList(new MethodInvocation[]{new MethodInvocation(36301, statusCode, 0, startMillis, endMillis, null, null, 0, durationMillis)}), 0));
            // lastSent is updated only by the success listener, so a send that fails leaves the
            // next call free to try again at once.
            LastSentUpdater updater = new LastSentUpdater(this, elapsedRealtime);
            pending.addOnSuccessListener(TaskRunners.direct, updater);
            return;
        }
    }

    public boolean isDarkMode() {
        // Masking uiMode isolates the night bits, so only UI_MODE_NIGHT_YES counts as dark mode.
        return (((Activity) this.primary).getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public String toString() {
        byte kind = this.tag;
        String separator = "";
        switch (kind) {
            case 3:
                {
                    // Tags 3 and 22 print the name followed by the chain values in braces, as in
                    // "name{1, x}". The walk starts after the head node held in secondary.
                    StringBuilder sb = new StringBuilder(32);
                    sb.append((String) this.primary);
                    sb.append('{');
                    LinkedValue node = (LinkedValue) ((LinkedValue) this.secondary).next;
                    while (node != null) {
                        Object value = node.value;
                        sb.append(separator);
                        // An array value is wrapped in a one-element array before deepToString is
                        // called, and then the outer brackets are stripped. For example, int[]{1,
                        // 2} gives "[[1, 2]]", which is cut to "[1, 2]".
                        if (value != null && value.getClass().isArray()) {
                            String deep = Arrays.deepToString(new Object[]{value});
                            sb.append(deep, 1, deep.length() - 1);
                        } else {
                            sb.append(value);
                        }
                        node = (LinkedValue) node.next;
                        separator = ", ";
                    }
                    return sb.append('}').toString();
                }
            case 4:
                {
                    // For tag 4 the output lists only the non-null parts, in the order uri,
                    // action, mimetype. With all three null the result is just the prefix followed
                    // by " }".
                    String mimeType = (String) this.tertiary;
                    String action = (String) this.secondary;
                    StringBuilder sb = new StringBuilder("NavDeepLinkRequest{");
                    Uri uri = (Uri) this.primary;
                    if (uri != null) {
                        sb.append(" uri=");
                        sb.append(String.valueOf(uri));
                    }
                    if (action != null) {
                        sb.append(" action=");
                        sb.append(action);
                    }
                    if (mimeType != null) {
                        sb.append(" mimetype=");
                        sb.append(mimeType);
                    }
                    return sb.append(" }").toString();
                }
            case 22:
                {
                    StringBuilder sb = new StringBuilder(32);
                    sb.append((String) this.primary);
                    sb.append('{');
                    ValueChain node = (ValueChain) ((ValueChain) this.secondary).next;
                    while (node != null) {
                        Object value = node.value;
                        sb.append(separator);
                        if (value != null && value.getClass().isArray()) {
                            String deep = Arrays.deepToString(new Object[]{value});
                            sb.append(deep, 1, deep.length() - 1);
                        } else {
                            sb.append(value);
                        }
                        node = (ValueChain) node.next;
                        separator = ", ";
                    }
                    return sb.append('}').toString();
                }
            default:
                return super.toString();
        }
    }

    /**
     * Stores the three slots and the tag directly. This is how holders for tags such as 4, 10, 12
     * and the WebView start-up result are filled.
     */
    public TaggedHolder(Object primary, Object secondary, Object tertiary, byte tag) {
        this.tag = tag;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public TaggedHolder(Activity activity) {
        this.tag = 21;
        this.tertiary = null;
        this.primary = activity;
        // The slots hold the activity and its window service. tertiary starts empty.
        this.secondary = activity.getSystemService(Context.WINDOW_SERVICE);
    }

    public TaggedHolder(Context context, MeasurementRuntime runtime) {
        this.tag = 25;
        // -1 marks that no telemetry has been sent yet; maybeSendRequest relies on this.
        this.tertiary = new AtomicLong(-1L);
        ClientOptions options = new ClientOptions("measurement:api");
        this.secondary = new TelemetryClient(context, TelemetryClient.API, options, ApiSettings.DEFAULT);
        this.primary = runtime;
    }

    public TaggedHolder(ProtoMessage message, String name) {
        this.tag = 28;
        // secondary and tertiary hold memoized values for the message and the name, each computed
        // from this holder.
        this.primary = SharedDefaults.DEFAULT;
        this.secondary = Memoization.memoize(new DeferredValue(this, message, (byte) 1));
        this.tertiary = Memoization.memoize(new DeferredValue(this, name, (byte) 0));
    }

    public TaggedHolder(TimedEntry entry) {
        this.tag = 18;
        this.primary = entry;
        // secondary starts as a clone of entry, and tertiary starts as an empty list of further
        // entries.
        this.secondary = entry.clone();
        this.tertiary = new ArrayList<>();
    }

    public TaggedHolder(SystemForegroundService systemForegroundService) {
        this.tag = 11;
        // The Handler on the main looper is what postAtFront posts to. tertiary starts null,
        // meaning no task is pending.
        this.primary = new ForegroundDispatcher(systemForegroundService);
        this.secondary = new Handler(Looper.getMainLooper());
    }

    public TaggedHolder(byte tag) {
        this.tag = tag;
        // Tag 18 starts from blank TimedEntry values, and tag 29 sets up the state used by
        // registerKeys. Every other tag gets the entry list used by addEntry and resetAll, plus
        // two callbacks bound to this holder.
        switch (tag) {
            case 18:
                this.primary = new TimedEntry("", 0L, null);
                this.secondary = new TimedEntry("", 0L, null);
                this.tertiary = new ArrayList<>();
                return;
            case 29:
                this.primary = new AtomicBoolean(false);
                this.secondary = new ConcurrentHashMap<>();
                this.tertiary = new ConcurrentHashMap<>();
                return;
            default:
                this.primary = new ArrayList<>();
                this.secondary = new AddCallback(this);
                this.tertiary = new ResetCallback(this);
                return;
        }
    }

    public TaggedHolder(BackHandler backHandler, View view) {
        this.tag = 1;
        int sdk = Build.VERSION.SDK_INT;
        // primary is picked by API level: one helper from 34, another from 33, and null below 33.
        this.primary = sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new BackApi34()
                : sdk >= Build.VERSION_CODES.TIRAMISU ? new BackApi33() : null;
        this.secondary = backHandler;
        this.tertiary = view;
    }

    public TaggedHolder(Class cls) {
        this.tag = 6;
        Objects.requireNonNull(cls);
        UUID id = UUID.randomUUID();
        this.primary = id;
        // The record's id matches primary, and it holds the worker class name. The tag set starts
        // with that same class name, sized for one element.
        this.secondary = new WorkRecord(id.toString(), null, cls.getName(), null, null, null,
                0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false, null, 0, 0L, 0, 0, null, null, 33554426);
        Collection names = new LinkedHashSet<>(CapacityMath.mapCapacity(1));
        names.add(cls.getName());
        this.tertiary = names;
    }

    public TaggedHolder(byte tag, boolean z) {
        // Sets only the tag. All three slots stay null.
        this.tag = tag;
    }

    public TaggedHolder(Context context, TypedArray typedArray) {
        this.tag = 13;
        this.primary = context;
        // tertiary stays null until loadTypeface fills it.
        this.secondary = typedArray;
    }

    public TaggedHolder(Runnable runnable) {
        this.tag = 2;
        // The listener list is copy-on-write. The observer map is a plain HashMap, so
        // removeListener relies on the caller for thread confinement.
        this.secondary = new CopyOnWriteArrayList<>();
        this.tertiary = new HashMap<>();
        this.primary = runnable;
    }

    public TaggedHolder(Context context, LocationManager locationManager) {
        this.tag = 15;
        this.tertiary = new TwilightInfo();
        this.primary = context;
        this.secondary = locationManager;
    }

    public TaggedHolder(String name, byte tag) {
        this.tag = tag;
        switch (tag) {
            case 22:
                // secondary and tertiary both start at the same empty head node. toString begins
                // reading at the node after secondary, so the head is never printed.
                this.tertiary = this.secondary = new ValueChain((byte) 7, false);
                this.primary = name;
                return;
            default:
                this.tertiary = this.secondary = new LinkedValue((byte) 10, false);
                this.primary = name;
                return;
        }
    }

    public TaggedHolder(StoreOwner owner) {
        this.tag = 16;
        InitializerSet.of(Arrays.copyOf(new ModelInitializer[0], 0));
        Objects.requireNonNull(CreationDefaults.EMPTY);
        this.primary = owner;
        // secondary is a fixed key string. tertiary lazily creates its value through a tag-17
        // factory bound to this holder.
        this.secondary = "androidx.navigation.NavControllerViewModel";
        TaggedFactory factory = new TaggedFactory(this, (byte) 17);
        this.tertiary = new LazyValue(factory);
    }
}
