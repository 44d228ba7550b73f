/*
 * Acts as an AspectJ around closure: run ignores its arguments, calls
 * FaceBookShareStoryUtil.faceBookShare with the activity and two strings held in state, and
 * returns null.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

public class FaceBookShareClosure extends AroundClosure
{

    public FaceBookShareClosure(Object args[])
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        Object closureState[] = state;
        FaceBookShareStoryUtil.faceBookShare((Activity)closureState[0], (String)closureState[1], (String)closureState[2]);
        return null;
    }
}
