/*
 * Makes the network layer's ResponseCallback available under the data package; both names are the
 * same class.
 */
package com.teltavio.jysgd.data.callback

typealias ResponseCallback<T> = com.teltavio.jysgd.net.callback.ResponseCallback<T>
