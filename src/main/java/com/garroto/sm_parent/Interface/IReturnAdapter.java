package com.garroto.sm_parent.Interface;

/**
 * Hands a value back from an adapter, dialog or list navigator. Implementers override whichever of
 * the two forms their caller uses, so both have empty defaults.
 */
public interface IReturnAdapter<T> {

    /**
     * Frag_Test_Asses overrides this form. Its value is the tapped row index.
     */
    default void GetData(T data) {
    }

    /**
     * Overriding the wrong form still compiles but never runs.
     */
    default void GetData(T data, int index) {
    }
}
