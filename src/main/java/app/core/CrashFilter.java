package app.core;

/**
 * 崩溃信息过滤器，通过 {@link SdkInitializer#setExceptionFilter(CrashFilter)} 设置。
 */
public interface CrashFilter {

    /**
     * 是否启用崩溃过滤器
     */
    boolean isEnabled();

    /**
     * 判断是否处理该异常
     *
     * @param throwable 异常对象
     * @param thread    发生异常的线程
     */
    boolean shouldHandle(Throwable throwable, Thread thread);
}
