/*
 * Declares no fields or methods. It only marks itself Serializable.
 */
package com.garroto.sm_parent.Model;

import java.io.Serializable;

public class ExamTypes_Model implements Serializable {
}
