package com.android.arch.network.interceptor

/**
 * APIParamProvider
 *
 * @description api额外参数提供者
 */
interface APIParamProvider {

    /**
     * provideAdditionalHeads : 生成额外的请求头
     *
     * @param url [String]
     * @return [Map]
     */
    fun provideAdditionalHeads(url: String): Map<String, String>

    /**
     * provideAdditionalParams : 生成额外的参数
     *
     * @param originalParams [Map]
     * @param url [String]
     * @return [Map]
     */
    fun provideAdditionalParams(originalParams: Map<String, String>, url: String): Map<String, String>

}
