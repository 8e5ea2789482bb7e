// Stand-in for the phone's back camera: a CameraX camera implementation that films a test picture, so the real CameraX classes the app uses run on the host.
package standin.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One back camera ("0", with a torch) that CameraX drives through its own camera interfaces
 * (CameraFactory, CameraInternal, CameraDeviceSurfaceManager, UseCaseConfigFactory) in place of
 * the camera2 backend, which needs a device.
 *
 * <p>Use: the application answers CameraX's config question with {@link #config()} (the test
 * application Testuppa implements CameraXConfig.Provider so), and a test puts a picture in front
 * of the lens with {@link #show(Bitmap)}. Then ProcessCameraProvider.getInstance, bindToLifecycle
 * and the use cases are CameraX's own:
 * <ul>
 * <li>ImageAnalysis: while the camera is open and the use case active, every 100 ms each analyzer
 * gets an ImageProxy of format YUV_420_888 at the stream size CameraX chose (the picture scaled to
 * fit, centred on white; planar chroma, pixel stride 1). getImage() gives an android.media.Image
 * with the same planes, rotation is 0.</li>
 * <li>Preview: once the preview's surface is given (PreviewView gives it when its view has one),
 * the picture is drawn on it with each frame.</li>
 * </ul>
 * The app uses no ImageCapture: its photos are the analysis frames it converts (YUVtoRGB) and
 * saves, so still capture is not offered.
 */
public final class StandInCamera {
    static final String ID = "0";
    private static final int FRAME_MS = 100;
    private static final List<Size> SIZES = Arrays.asList(new Size(1280, 720), new Size(640, 480),
            new Size(320, 240));

    private static volatile Bitmap picture;
    /** The readers CameraX made for ImageAnalysis, by the surface it hands to the camera. */
    static final Map<Surface, Reader> readers = new ConcurrentHashMap<>();

    private StandInCamera() {
    }

    /**
     * Puts a picture in front of the lens; frames from now on show it. A copy is kept, so the
     * caller may recycle its bitmap. null leaves the camera looking at black.
     */
    public static void show(Bitmap bitmap) {
        picture = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** CameraX's configuration for this camera, for CameraXConfig.Provider.getCameraXConfig. */
    public static CameraXConfig config() {
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threadConfig, limiter, retryMs, cameraXConfig, calculator) -> new Factory())
                .setDeviceSurfaceManagerProvider((context, cameraManager, ids) -> new SurfaceManager())
                .setUseCaseConfigFactoryProvider(context -> new DefaultConfigs())
                .build();
    }

    /**
     * One frame of the current picture as YUV_420_888 planes (Y, U, V) of the given size. Each
     * chroma sample is the mean of its 2x2 pixels; full-range BT.601, as camera frames are.
     */
    static byte[][] frame(int width, int height) {
        int[] argb = new int[width * height];
        Arrays.fill(argb, 0xFF000000);
        Bitmap p = picture;
        if (p != null) {
            Arrays.fill(argb, 0xFFFFFFFF);
            int pw = p.getWidth();
            int ph = p.getHeight();
            int[] src = new int[pw * ph];
            p.getPixels(src, 0, pw, 0, 0, pw, ph);
            double scale = Math.min((double) width / pw, (double) height / ph);
            int w = (int) (pw * scale);
            int h = (int) (ph * scale);
            int left = (width - w) / 2;
            int top = (height - h) / 2;
            for (int y = 0; y < h; y++) {
                int sy = Math.min(ph - 1, (int) (y / scale));
                for (int x = 0; x < w; x++) {
                    argb[(top + y) * width + left + x] = src[sy * pw + Math.min(pw - 1, (int) (x / scale))];
                }
            }
        }
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        byte[] yPlane = new byte[width * height];
        byte[] uPlane = new byte[cw * ch];
        byte[] vPlane = new byte[cw * ch];
        int[] rs = new int[cw * ch];
        int[] gs = new int[cw * ch];
        int[] bs = new int[cw * ch];
        int[] ns = new int[cw * ch];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = c & 0xFF;
                yPlane[y * width + x] = (byte) clamp((299 * r + 587 * g + 114 * b + 500) / 1000);
                int i = (y / 2) * cw + x / 2;
                rs[i] += r;
                gs[i] += g;
                bs[i] += b;
                ns[i]++;
            }
        }
        for (int i = 0; i < ns.length; i++) {
            int r = rs[i] / ns[i];
            int g = gs[i] / ns[i];
            int b = bs[i] / ns[i];
            uPlane[i] = (byte) clamp(128 + (-169 * r - 331 * g + 500 * b) / 1000);
            vPlane[i] = (byte) clamp(128 + (500 * r - 419 * g - 81 * b) / 1000);
        }
        return new byte[][]{yPlane, uPlane, vPlane};
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    /** Knows the one camera. */
    static final class Factory implements CameraFactory {
        private final Camera camera = new Camera();
        private final Coordinator coordinator = new Coordinator();

        @Override
        public CameraInternal getCamera(String cameraId) {
            if (!ID.equals(cameraId)) {
                throw new IllegalArgumentException("no camera " + cameraId);
            }
            return camera;
        }

        @Override
        public Set<String> getAvailableCameraIds() {
            return Collections.singleton(ID);
        }

        @Override
        public CameraCoordinator getCameraCoordinator() {
            return coordinator;
        }

        @Override
        public Object getCameraManager() {
            return null;
        }

        @Override
        public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            return ConstantObservable.withValue(Collections.singletonList(CameraIdentifier.create(ID)));
        }

        @Override
        public void onCameraIdsUpdated(List<String> cameraIds) {
        }
    }

    /** The camera: films the picture into the surfaces of its attached, active use cases. */
    static final class Camera implements CameraInternal {
        private final LiveDataObservable<State> state = new LiveDataObservable<>();
        private final Info info = new Info();
        private final Control control = new Control(info);
        private final Set<UseCase> attached = Collections.synchronizedSet(new LinkedHashSet<>());
        private final Set<UseCase> active = Collections.synchronizedSet(new HashSet<>());
        private final ScheduledExecutorService shutter = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in camera");
            t.setDaemon(true);
            return t;
        });
        private ScheduledFuture<?> filming;

        Camera() {
            state.postValue(State.CLOSED);
        }

        @Override
        public synchronized void open() {
            if (filming == null) {
                state.postValue(State.OPEN);
                info.cameraState.postValue(CameraState.create(CameraState.Type.OPEN));
                filming = shutter.scheduleWithFixedDelay(this::film, FRAME_MS, FRAME_MS, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public synchronized void close() {
            if (filming != null) {
                filming.cancel(false);
                filming = null;
                state.postValue(State.CLOSED);
                info.cameraState.postValue(CameraState.create(CameraState.Type.CLOSED));
            }
        }

        @Override
        public ListenableFuture<Void> release() {
            close();
            return Futures.immediateFuture(null);
        }

        @Override
        public Observable<State> getCameraState() {
            return state;
        }

        @Override
        public void attachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                if (attached.add(useCase)) {
                    useCase.onSessionStart();
                    useCase.onCameraControlReady();
                }
            }
            open();
        }

        @Override
        public void detachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                if (attached.remove(useCase)) {
                    active.remove(useCase);
                    useCase.onSessionStop();
                }
            }
            if (attached.isEmpty()) {
                close();
            }
        }

        @Override
        public CameraControlInternal getCameraControlInternal() {
            return control;
        }

        @Override
        public CameraInfoInternal getCameraInfoInternal() {
            return info;
        }

        @Override
        public void onUseCaseActive(UseCase useCase) {
            active.add(useCase);
        }

        @Override
        public void onUseCaseInactive(UseCase useCase) {
            active.remove(useCase);
        }

        @Override
        public void onUseCaseUpdated(UseCase useCase) {
        }

        @Override
        public void onUseCaseReset(UseCase useCase) {
        }

        /** One frame: each surface of an attached, active use case that is ready gets the picture. */
        private void film() {
            List<UseCase> live;
            synchronized (attached) {
                live = new ArrayList<>(attached);
            }
            live.retainAll(active);
            for (UseCase useCase : live) {
                for (DeferrableSurface deferrable : useCase.getSessionConfig().getSurfaces()) {
                    ListenableFuture<Surface> future = deferrable.getSurface();
                    if (!future.isDone() || deferrable.isClosed()) {
                        continue;
                    }
                    Surface surface;
                    try {
                        surface = future.get();
                    } catch (Exception e) {
                        continue;
                    }
                    Reader reader = readers.get(surface);
                    if (reader != null) {
                        reader.deliver();
                    } else if (surface.isValid() && picture != null) {
                        Canvas canvas = surface.lockCanvas(null);
                        Rect bounds = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                        canvas.drawBitmap(picture, null, bounds, null);
                        surface.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    /** What CameraX asks about the camera: a back camera with a torch, at three stream sizes. */
    static final class Info implements CameraInfoInternal {
        final MutableLiveData<Integer> torch = new MutableLiveData<>(TorchState.OFF);
        final MutableLiveData<CameraState> cameraState = new MutableLiveData<>(CameraState.create(CameraState.Type.CLOSED));
        private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(ImmutableZoomState.create(1f, 1f, 1f, 0f));

        @Override
        public String getCameraId() {
            return ID;
        }

        @Override
        public int getLensFacing() {
            return CameraSelector.LENS_FACING_BACK;
        }

        @Override
        public CameraSelector getCameraSelector() {
            return CameraSelector.DEFAULT_BACK_CAMERA;
        }

        @Override
        public int getSensorRotationDegrees() {
            return 0;
        }

        @Override
        public int getSensorRotationDegrees(int relativeRotation) {
            return 0;
        }

        @Override
        public boolean hasFlashUnit() {
            return true;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torch;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoom;
        }

        @Override
        public ExposureState getExposureState() {
            return new ExposureState() {
                @Override
                public int getExposureCompensationIndex() {
                    return 0;
                }

                @Override
                public Range<Integer> getExposureCompensationRange() {
                    return new Range<>(0, 0);
                }

                @Override
                public Rational getExposureCompensationStep() {
                    return Rational.ZERO;
                }

                @Override
                public boolean isExposureCompensationSupported() {
                    return false;
                }
            };
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return cameraState;
        }

        @Override
        public String getImplementationType() {
            return "stand-in";
        }

        @Override
        public Object getCameraCharacteristics() {
            return null;
        }

        @Override
        public Object getPhysicalCameraCharacteristics(String physicalCameraId) {
            return null;
        }

        @Override
        public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {
        }

        @Override
        public void removeSessionCaptureCallback(CameraCaptureCallback callback) {
        }

        @Override
        public Quirks getCameraQuirks() {
            return new Quirks(Collections.emptyList());
        }

        @Override
        public EncoderProfilesProvider getEncoderProfilesProvider() {
            return EncoderProfilesProvider.EMPTY;
        }

        @Override
        public Timebase getTimebase() {
            return Timebase.UPTIME;
        }

        @Override
        public Set<Integer> getSupportedOutputFormats() {
            return new HashSet<>(Arrays.asList(ImageFormat.YUV_420_888, ImageFormat.PRIVATE));
        }

        @Override
        public List<Size> getSupportedResolutions(int format) {
            return SIZES;
        }

        @Override
        public List<Size> getSupportedHighResolutions(int format) {
            return Collections.emptyList();
        }

        @Override
        public Set<DynamicRange> getSupportedDynamicRanges() {
            return Collections.singleton(DynamicRange.SDR);
        }

        @Override
        public boolean isHighSpeedSupported() {
            return false;
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() {
            return Collections.emptySet();
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) {
            return Collections.emptySet();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutions() {
            return Collections.emptyList();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> fpsRange) {
            return Collections.emptyList();
        }

        @Override
        public Rect getSensorRect() {
            return new Rect(0, 0, SIZES.get(0).getWidth(), SIZES.get(0).getHeight());
        }

        @Override
        public boolean isPreviewStabilizationSupported() {
            return false;
        }

        @Override
        public boolean isVideoStabilizationSupported() {
            return false;
        }
    }

    /** The camera's controls: the torch switches; focus, zoom and exposure are fixed. */
    static final class Control implements CameraControlInternal {
        private final Info info;
        private int flashMode;

        Control(Info info) {
            this.info = info;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            info.torch.postValue(torch ? TorchState.ON : TorchState.OFF);
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
            return Futures.immediateFuture(FocusMeteringResult.emptyInstance());
        }

        @Override
        public ListenableFuture<Void> cancelFocusAndMetering() {
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Void> setLinearZoom(float linearZoom) {
            return Futures.immediateFuture(null);
        }

        @Override
        public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
            return Futures.immediateFuture(0);
        }

        @Override
        public int getFlashMode() {
            return flashMode;
        }

        @Override
        public void setFlashMode(int flashMode) {
            this.flashMode = flashMode;
        }

        @Override
        public void addZslConfig(SessionConfig.Builder sessionConfigBuilder) {
        }

        @Override
        public void clearZslConfig() {
        }

        @Override
        public void setZslDisabledByUserCaseConfig(boolean disabled) {
        }

        @Override
        public boolean isZslDisabledByByUserCaseConfig() {
            return true;
        }

        @Override
        public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captureConfigs,
                int captureMode, int flashType) {
            return Futures.immediateFailedFuture(new UnsupportedOperationException("no still capture"));
        }

        @Override
        public SessionConfig getSessionConfig() {
            return SessionConfig.defaultEmptySessionConfig();
        }

        @Override
        public void addInteropConfig(Config config) {
        }

        @Override
        public void clearInteropConfig() {
        }

        @Override
        public Config getInteropConfig() {
            return OptionsBundle.emptyBundle();
        }
    }

    /** Single-camera mode only. */
    static final class Coordinator implements CameraCoordinator {
        private List<CameraInfo> activeInfos = new ArrayList<>();
        private int mode = CAMERA_OPERATING_MODE_SINGLE;

        @Override
        public List<List<CameraSelector>> getConcurrentCameraSelectors() {
            return Collections.emptyList();
        }

        @Override
        public List<CameraInfo> getActiveConcurrentCameraInfos() {
            return activeInfos;
        }

        @Override
        public void setActiveConcurrentCameraInfos(List<CameraInfo> cameraInfos) {
            activeInfos = new ArrayList<>(cameraInfos);
        }

        @Override
        public String getPairedConcurrentCameraId(String cameraId) {
            return null;
        }

        @Override
        public int getCameraOperatingMode() {
            return mode;
        }

        @Override
        public void setCameraOperatingMode(int cameraOperatingMode) {
            mode = cameraOperatingMode;
        }

        @Override
        public void addListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void removeListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }

    /**
     * Stream sizes: each new use case gets the first of the sizes CameraX ranked for it, so
     * ImageAnalysis's 640x480 default and a 320x240 target are met exactly.
     */
    static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @Override
        public SurfaceConfig transformSurfaceConfig(int cameraMode, String cameraId, int imageFormat, Size size,
                StreamUseCase streamUseCase) {
            return SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.PREVIEW);
        }

        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int cameraMode, String cameraId,
                List<AttachedSurfaceInfo> existingSurfaces, Map<UseCaseConfig<?>, List<Size>> newUseCaseConfigsSupportedSizeMap,
                boolean isPreviewStabilizationOn, boolean hasVideoCapture, boolean isFeatureComboInvocation,
                boolean findMaxSupportedFrameRate) {
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (Map.Entry<UseCaseConfig<?>, List<Size>> e : newUseCaseConfigsSupportedSizeMap.entrySet()) {
                Size size = e.getValue().isEmpty() ? SIZES.get(1) : e.getValue().get(0);
                specs.put(e.getKey(), StreamSpec.builder(size).build());
            }
            Map<AttachedSurfaceInfo, StreamSpec> attachedSpecs = new HashMap<>();
            for (AttachedSurfaceInfo info : existingSurfaces) {
                attachedSpecs.put(info, info.toStreamSpec(OptionsBundle.emptyBundle()));
            }
            return new SurfaceStreamSpecQueryResult(specs, attachedSpecs, 30);
        }

        @Override
        public void onCamerasUpdated(List<String> cameraIds) {
        }
    }

    /**
     * The camera's defaults under each use case's own options: session options need no
     * unpacking here, and ImageAnalysis reads its frames from a {@link Reader}.
     */
    static final class DefaultConfigs implements UseCaseConfigFactory {
        @Override
        public Config getConfig(CaptureType captureType, int captureMode) {
            MutableOptionsBundle options = MutableOptionsBundle.create();
            options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (resolution, config, builder) -> {
            });
            options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (config, builder) -> {
            });
            if (captureType == CaptureType.IMAGE_ANALYSIS) {
                options.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                        (width, height, format, maxImages, usage) -> new Reader(width, height, format, maxImages));
            }
            return OptionsBundle.from(options);
        }
    }

    /**
     * The analysis stream's image queue, as an ImageReader keeps it: at most maxImages frames are
     * out (queued or held by the analyzer); a frame that finds the queue full is dropped.
     */
    static final class Reader implements ImageReaderProxy {
        private final int width;
        private final int height;
        private final int format;
        private final int maxImages;
        private final Surface surface = new Surface(new android.graphics.SurfaceTexture(false));
        private final ArrayDeque<Frame> queue = new ArrayDeque<>();
        private int out;
        private OnImageAvailableListener listener;
        private Executor executor;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
            readers.put(surface, this);
        }

        void deliver() {
            OnImageAvailableListener l;
            Executor e;
            synchronized (this) {
                if (out >= maxImages || listener == null) {
                    return;
                }
                out++;
                queue.add(new Frame(this, width, height, frame(width, height)));
                l = listener;
                e = executor;
            }
            e.execute(() -> l.onImageAvailable(this));
        }

        synchronized void released() {
            out--;
        }

        @Override
        public synchronized ImageProxy acquireLatestImage() {
            while (queue.size() > 1) {
                queue.poll().close();
            }
            return queue.poll();
        }

        @Override
        public synchronized ImageProxy acquireNextImage() {
            return queue.poll();
        }

        @Override
        public synchronized void close() {
            readers.remove(surface);
            listener = null;
            while (!queue.isEmpty()) {
                queue.poll().close();
            }
            surface.release();
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getImageFormat() {
            return format;
        }

        @Override
        public int getMaxImages() {
            return maxImages;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }

        @Override
        public synchronized void clearOnImageAvailableListener() {
            listener = null;
        }
    }

    /** One YUV_420_888 frame, both as CameraX's ImageProxy and as the android.media.Image under it. */
    static final class Frame implements ImageProxy {
        private final Reader reader;
        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();
        private final FrameImage image;
        private final PlaneProxy[] planes;
        private Rect crop;
        private boolean closed;

        Frame(Reader reader, int width, int height, byte[][] yuv) {
            this.reader = reader;
            this.width = width;
            this.height = height;
            crop = new Rect(0, 0, width, height);
            int[] rowStrides = {width, (width + 1) / 2, (width + 1) / 2};
            Image.Plane[] imagePlanes = new Image.Plane[3];
            planes = new PlaneProxy[3];
            for (int i = 0; i < 3; i++) {
                ByteBuffer buffer = ByteBuffer.wrap(yuv[i]).asReadOnlyBuffer();
                int rowStride = rowStrides[i];
                imagePlanes[i] = new Image.Plane() {
                    @Override
                    public int getRowStride() {
                        return rowStride;
                    }

                    @Override
                    public int getPixelStride() {
                        return 1;
                    }

                    @Override
                    public ByteBuffer getBuffer() {
                        return buffer;
                    }
                };
                planes[i] = new PlaneProxy() {
                    @Override
                    public int getRowStride() {
                        return rowStride;
                    }

                    @Override
                    public int getPixelStride() {
                        return 1;
                    }

                    @Override
                    public ByteBuffer getBuffer() {
                        return buffer;
                    }
                };
            }
            image = new FrameImage(this, imagePlanes);
        }

        @Override
        public void close() {
            synchronized (this) {
                if (closed) {
                    return;
                }
                closed = true;
            }
            reader.released();
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect == null ? new Rect(0, 0, width, height) : rect;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return ImmutableImageInfo.create(TagBundle.emptyBundle(), timestamp, 0, new Matrix(), 0);
        }

        @Override
        public Image getImage() {
            return image;
        }
    }

    /** The frame as android.media.Image; closing it closes the frame. */
    static final class FrameImage extends Image {
        private final Frame frame;
        private final Plane[] planes;

        FrameImage(Frame frame, Plane[] planes) {
            this.frame = frame;
            this.planes = planes;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return frame.getWidth();
        }

        @Override
        public int getHeight() {
            return frame.getHeight();
        }

        @Override
        public long getTimestamp() {
            return frame.timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            frame.close();
        }
    }
}
