package cn.dallafen.user.util.aspectCode.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @RetentionPolicy.SOURCE 在源文件中有效（即源文件保留）
 * @RetentionPolicy.CLASS 在class文件中有效（即class保留）
 * @RetentionPolicy.RUNTIME 在运行时有效（即运行时保留）
 * @Target的参数：
 * ElementType.TYPE:       接口、类、枚举、注解
 * ElementType.FIELD: 字段、枚举的常量
 * ElementType.METHOD:       方法
 * ElementType.PARAMETER:       方法参数
 * ElementType.CONSTRUCTOR:       构造函数
 * ElementType.LOCAL_VARIABLE:       局部变量
 * ElementType.ANNOTATION_TYPE:       注解
 * ElementType.PACKAGE:       包
 */
@Retention(RetentionPolicy.RUNTIME) // 注解的保留位置
@Target(ElementType.METHOD)         // 注解的作用目标
public @interface BehaviorTrace {

    /**
     * The annotation is kept at runtime and allowed only on methods, so value can be read by
     * reflection. It has no default, so every use must supply it.
     */
    String value();

}
