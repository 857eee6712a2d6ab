/*
 * Fluent builder contract for a route. The setters fill a RouteRequest and return the builder
 * typed as T so calls can be chained, and start hands that request to the interceptor chain. NOOP
 * is a do-nothing instance: its setters return itself, getRequest returns null and start does
 * nothing.
 */
package com.velbeno.page.router;

import android.content.Intent;

public interface RouteBuilder<T extends RouteBuilder> {

    /**
     * 有返回值的api使用的唯一标识，会在InterceptorChain传递
     *
     * @param requestCode 唯一标识
     */
    T setRequestCode(int requestCode);

    /**
     * 有返回值的api使用的监听器
     *
     * @param listener 处理结果的回调
     */
    T setListener(ActivityResultCallback listener);

    /**
     * 拼装intent的一个扩展点，intent为null时不回调
     *
     * @param modifier intent处理的回调
     */
    T modifyIntent(IntentModifier modifier);

    /**
     * Adds to the intent's flags. Unlike modifyIntent, the BaseRouteBuilder implementation needs a
     * non-null intent here.
     */
    T addFlags(int flags);

    /**
     * 获取拼装好的RouteRequest
     * @return 拼装好的请求
     */
    RouteRequest getRequest();

    /**
     * 触发InterceptorChain的执行
     */
    void start();

    /**
     * 空实现
     */
    RouteBuilder NOOP = new RouteBuilder() {

        @Override
        public final RouteBuilder setRequestCode(int requestCode) {
            return this;
        }

        @Override
        public final RouteBuilder setListener(ActivityResultCallback listener) {
            return this;
        }

        @Override
        public final RouteBuilder modifyIntent(IntentModifier modifier) {
            return this;
        }

        @Override
        public final RouteBuilder addFlags(int flags) {
            return this;
        }

        @Override
        public final RouteRequest getRequest() {
            return null;
        }

        @Override
        public final void start() {

        }

    };

    interface IntentModifier {

        void apply(Intent intent);
    }
}
