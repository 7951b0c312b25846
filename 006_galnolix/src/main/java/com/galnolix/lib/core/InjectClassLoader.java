/*
 * Class loader that asks an injected external loader for each class first and falls back to its
 * parent, so external classes win over same-named classes of the app.
 */
package com.galnolix.lib.core;

import com.galnolix.lib.utils.Log91;

public class InjectClassLoader extends ClassLoader {

    private ClassLoader externalClassLoader = null;

    public InjectClassLoader(ClassLoader systemClassLoader, ClassLoader externalClassLoader) {
        super(systemClassLoader);
        this.externalClassLoader = externalClassLoader;
    }

    @Override
    public Class<?> loadClass(String name) throws ClassNotFoundException {
        if(externalClassLoader!=null){
            //在注入的类加载器中，尝试着进行类加载一下.
            try{
                Class clazz = externalClassLoader.loadClass(name);
                if(clazz!=null){
                    return clazz;
                }
            } catch (ClassNotFoundException e) {
                Log91.i("wj","插件类加载器找不到类->"+name+" 错误信息"+e.getMessage());
            }
        }
        //走系统的类加载器进行类加载
        Class clazz = super.loadClass(name);
        if(clazz==null){
            Log91.i("wj","系统类加载器也没有加载到类->"+name);
        }
        return clazz;
    }
}
