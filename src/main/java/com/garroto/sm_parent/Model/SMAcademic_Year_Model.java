/*
 * An empty Serializable class with no fields or methods.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class SMAcademic_Year_Model implements Serializable {
}
