/*
 * An AspectJ around-closure whose run ignores its arguments and passes the stored dialog
 * (state[0]) and join point (state[1]) to PointPushDialog.onPushOpenAdvice.
 */
package com.sytavel.obmeza.dialog

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class PointPushDialogInvoker constructor(state: Array<Any?>) : AroundClosure(state) { override fun run(args: Array<Any?>): Any? { com.sytavel.obmeza.dialog.PointPushDialog.onPushOpenAdvice((this.state[0]) as com.sytavel.obmeza.dialog.PointPushDialog,(this.state[1]) as JoinPoint); return null; } }
