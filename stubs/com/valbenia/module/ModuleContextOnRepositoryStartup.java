// Stand-in for the platform's context of a module at repository start.
package com.valbenia.module;

import com.valbenia.instance.Repository;

public interface ModuleContextOnRepositoryStartup
{
  Repository getRepository();
}
