/*
 * An empty marker interface that declares no members; implementing it only tags a type.
 */
package com.sytavel.obmeza.ui.home.module

interface ModuleTag
