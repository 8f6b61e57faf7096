// Stand-in for the platform's result of a procedure.
package com.valbenia.service;

public interface ProcedureResult
{
  boolean hasFailed();
}
