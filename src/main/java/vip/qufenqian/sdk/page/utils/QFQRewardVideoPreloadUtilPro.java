/*
 * Preloads reward and full-screen video ads through a lazily created ad loader. Each ad is either
 * handed to a caller's listener or, when no listener is given, cached in a map under the id from
 * QFQAdUtil.getAdId. Every request is queued on the static SerialExecutor, which feeds tasks one
 * at a time to a one-thread pool, so loads start in the order they were submitted. The no-argument
 * loadAd reads reward positions marked for caching from QFQ's config into codeMap and queues a
 * listener-less request for each. getInstance must run before any load, because it is what assigns
 * the static executor, and setContext must be called before the first load because the loader is
 * built from mContext.
 */
package vip.qufenqian.sdk.page.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQAdLoader;
import vip.qufenqian.sdk.QFQAdSlot;
import vip.qufenqian.sdk.QFQFullScreenVideoAd;
import vip.qufenqian.sdk.QFQRewardVideoAd;
import vip.qufenqian.sdk.page.listener.IQFQVideoAdLoadListener;
import vip.qufenqian.sdk.page.model.response.QFQAdConfig;

public class QFQRewardVideoPreloadUtilPro {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile QFQRewardVideoPreloadUtilPro instance = null;
    private Context mContext;
    /**
     * Built once on first use; a later setContext call does not replace it.
     */
    private QFQAdLoader mTTAdNative;

    /**
     * Numbers each new thread from 1 upward so pool threads can be told apart by name.
     */
    private static final ThreadFactory sThreadFactory=new ThreadFactory() {
        private final AtomicInteger threadNumber=new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            return new Thread(r,"MyDownloadManager #"+threadNumber.getAndIncrement());
        }
    };


    private static final BlockingQueue<Runnable> sPoolWorkQueue=new LinkedBlockingQueue<Runnable>(128);


    ///添加比较核心的线程池
    public static final Executor THREAD_POOL_EXECUTOR;
    static{
        // One core thread and one maximum thread, so queued tasks run one after another; the
        // one-second keep-alive only applies to threads above the core count, so the single thread
        // is not timed out.
        THREAD_POOL_EXECUTOR=new ThreadPoolExecutor(
                /*corePoolSize*/1,
                /*maximumPoolSize*/1,
                /*keepAliveTime*/1,TimeUnit.SECONDS,
                sPoolWorkQueue,sThreadFactory);
    }

    /**
     * Both caches are written only by listener-less loads and are read, but not emptied, by the
     * getters below; a second load for the same adId replaces the earlier ad.
     */
    private Map<String,QFQRewardVideoAd> videoMap=new ConcurrentHashMap<>();
    private Map<String,QFQFullScreenVideoAd> fullFcreenMap=new ConcurrentHashMap<>();

    /**
     * Lazy creation means the context in effect at the first load is the one the loader keeps.
     */
    private QFQAdLoader getTTAdNative() {
        if (mTTAdNative == null) {
            mTTAdNative = QFQ.getAdManager().createAdLoader(mContext);
        }
        return mTTAdNative;
    }

    public void setContext(Context context){
        this.mContext=context;
    }


    /**
     * 单例获取对象
     * @return
     */
    public static QFQRewardVideoPreloadUtilPro getInstance()
    {
        // The executor is assigned only inside this first creation, so the static executor field
        // stays null until getInstance has been called once.
        if (instance == null) {
            synchronized (QFQRewardVideoPreloadUtilPro.class) {
                if (instance == null) {
                    instance = new QFQRewardVideoPreloadUtilPro();
                    executor=new SerialExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * 外部获取方法
     * @return
     */
    public QFQRewardVideoAd getVidoeAd(String codeId){
        // The id is derived before codeId is checked; a null or empty codeId returns null without
        // a lookup, and a found ad stays in the map, so repeated calls return the same ad.
        String adId= QFQAdUtil.getAdId(codeId,"reward");
        if(codeId!=null&&!codeId.equals("")&&videoMap.containsKey(adId)){
            return  videoMap.get(adId);
        }else{
            return null;
        }
    }

    public QFQFullScreenVideoAd getFullScreenVideoAd(String codeId){
        // Same lookup as getVidoeAd but against the full-screen cache with the "fullscreen" id
        // type.
        String adId= QFQAdUtil.getAdId(codeId,"fullscreen");
        if(codeId!=null&&!codeId.equals("")&&fullFcreenMap.containsKey(adId)){
            return  fullFcreenMap.get(adId);
        }else{
            return null;
        }
    }

    /**
     * Filled by initCodeList with adId as key; entries are only added, never removed, so each
     * loadAd() call reloads every position gathered so far.
     */
    private Map<String,QFQAdConfig.PositionBean> codeMap=new ConcurrentHashMap<>();

    /**
     * 添加任务，提交一个任务
     * @param slot
     */
    private void addDownloadTask(final QFQAdSlot slot, final String adId, final String adType, final IQFQVideoAdLoadListener listener){
        // The task is queued on the serial executor rather than run here, so this method returns
        // at once and requestAd runs later on the pool thread.
        executor.execute(new Runnable(){
            public void run(){
                Log.i("preload","execute");
              requestAd(slot,adId,adType,listener);
            }
        });
    }

    public static Executor executor;

    /**
     * 预加载方法，无监听时将广告存入缓存
     * @param slot
     * @param adType
     */
    private void requestAd(final QFQAdSlot slot, final String adId, final String adType, final IQFQVideoAdLoadListener listener){
        // Only the exact string "fullscreen" takes this branch; "reward" and any other value take
        // the reward branch, and adType must not be null.
        if(adType.equals("fullscreen")){
                getTTAdNative().loadFullScreenVideoAd(slot, new QFQAdLoader.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // With no listener the error is dropped and nothing is cached.
                        if(listener!=null){
                            Log.i("qqqqqq", "错误： "+message);
                            listener.onFullScreenVideoAdLoadOnError(code,message);
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(QFQFullScreenVideoAd ad) {
                        // With a listener the ad goes straight to it and is not cached; without
                        // one it is stored under adId for a later getFullScreenVideoAd call.
                        if(ad!=null){
                            if(ad!=null){
                                if(listener!=null){
                                    Log.i("preload","execute success ");
                                    listener.onFullScreenVideoAdLoad(ad);
                                }else{
                                    Log.i("preload","execute success null listener");
                                    fullFcreenMap.put(adId,ad);
                                }
                            }
                        }
                    }
                });
        }else{
            // Reward path; results are routed exactly as in the full-screen branch but into
            // videoMap.
            getTTAdNative().loadRewardVideoAd(slot, new QFQAdLoader.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    if(listener!=null){
                        listener.onRewardVideoAdLoadOnError(code,message);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(QFQRewardVideoAd ad) {
                    if(ad!=null){
                        if(ad!=null){
                            if(listener!=null){
                                Log.i("preload","execute success ");
                                listener.onRewardVideoAdLoad(ad);
                            }else{
                                Log.i("preload","execute success null listener");
                                videoMap.put(adId,ad);
                            }
                        }
                    }
                }

                @Override
                public void onRewardVideoCached() {

                }
            });
        }
    }

    /**
     * 对外请求广告的方法
     * @param slot
     * @param adType
     * @param listener
     */
    public void loadAd(QFQAdSlot slot, String adType,IQFQVideoAdLoadListener listener){
        // The cache key is built from the slot's own code id and adType, the same way the getters
        // build it.
        addDownloadTask(slot,QFQAdUtil.getAdId(slot.getCodeId(),adType),adType,listener);
    }

    /**
     * 获取广告请求参数
     * @param adType
     * @return
     */
    private QFQAdSlot getQFQAdSlot(String code, String adType){
        // Returns null when adType is null or is neither "reward" nor "fullscreen".
        QFQAdSlot build=null;
        if(adType!=null){
            if(adType.equals("reward")){
                String qfqMemberId = QFQ.getMemberManager().getQFQMemberId();
                // Reward slots also carry the current member id as user id and a reward amount of
                // 3; full-screen slots set only code, deep link, 1080x1920 size and orientation 1.
                build = new QFQAdSlot.Builder()
                        .setCodeId(code)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)  //奖励的数量
                        .setUserID(qfqMemberId)
                        .setMediaExtra("media_extra")
                        .setOrientation(1)//期望视频的播放方向
                        .build();
            }else if(adType.equals("fullscreen")){
                build= new QFQAdSlot.Builder()
                        .setCodeId(code)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();
            }
        }
        return build;
    }

    /**
     * 开启对配置位置的激励视频广告加载任务
     * @param
     */
    public void loadAd(){
        // Because initCodeList only admits reward positions, every task queued here takes the
        // reward branch and, with a null listener, ends up in videoMap.
        initCodeList();
        Log.i("preload",codeMap.toString());
        if(codeMap.size()>0){
            for(Map.Entry<String,QFQAdConfig.PositionBean> entry:codeMap.entrySet()){
                if(entry.getValue().getCode()!=null&&!entry.getValue().getCode().equals("")){
                    addDownloadTask(getQFQAdSlot(entry.getValue().getCode(),entry.getValue().getAdType()),entry.getKey(),entry.getValue().getAdType(),null);
                }
            }
        }
    }

    /**
     * 从广告配置获取需要缓存的激励视频广告代码位信息，并初始化一个map，key为adId，值为对应的广告位信息，供预加载调用
     */
    private void initCodeList(){
        // Only positions whose adType is "reward", whose cache flag is 1 and whose code is
        // non-empty are kept; each position's adType must not be null.
        if(QFQ.getConfig().getAdInfo()!=null
                &&QFQ.getConfig().getAdInfo().getPosition()!=null
                &&QFQ.getConfig().getAdInfo().getPosition().size()>0){
            for(QFQAdConfig.PositionBean code:QFQ.getConfig().getAdInfo().getPosition()){
                if(code.getAdType().equals("reward")){
                    if(code.getCache()==1){
                        if(code.getCode()!=null&&!code.getCode().equals("")){
                            codeMap.put(QFQAdUtil.getAdId(code.getCode(),"reward"),code);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps each command so that when it finishes, even by throwing, the next queued command is
     * handed to THREAD_POOL_EXECUTOR; active is the wrapper currently handed off, and both methods
     * lock on this executor to guard tasks and active.
     */
    private static class SerialExecutor implements Executor{
        final ArrayDeque<Runnable> tasks=new ArrayDeque<Runnable>();
        Runnable active;
        public synchronized void execute(final Runnable command){
            tasks.offer(new Runnable() {
                public void run() {
                    try{
                        command.run();
                    }finally{
                        scheduleNext();
                    }
                }
            });
            // Only starts the chain when nothing is active; otherwise the running wrapper's
            // finally block picks up the new task.
            if(active==null){
                scheduleNext();
            }
        }
        protected synchronized void scheduleNext(){
            // An empty queue leaves active null, which lets the next execute call restart the
            // chain.
            if((active=tasks.poll())!=null){
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

}
