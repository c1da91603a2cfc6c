/*
 * Called for each task added to an Android project, this closure hands the task to a new
 * TaskClosure that runs over project.android.applicationVariants through all. Each call wraps the
 * task in a fresh Reference, while the project Reference is shared across calls.
 */
package io.bugtags.gradle.rewriter;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.Project;

// Runs for each added task and checks it against every application variant
class VariantsClosure extends Closure implements GeneratedClosure {
    private static transient ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
    /**
     * The project Reference shared from applyClosure; this class never replaces it.
     */
    private Reference project;

    public VariantsClosure(Object _thisObject, Object _owner, Reference project) {
        super(_thisObject, _owner);
        $getCallSiteArray();
        this.project = project;
    }

    public Object doCall(Object task) {
        try {
        // A new Reference for each task, so every TaskClosure compares names against its own task
        // only.
        Reference taskReference = new Reference(task);
        CallSite[] sites = $getCallSiteArray();
        // all runs the TaskClosure once per application variant, so one added task is checked
        // against every variant's dex task names. This closure becomes the TaskClosure's owner.
        return sites[0].call(sites[1].callGetProperty(sites[2].callGetProperty(this.project.get())), new TaskClosure(this, this.getThisObject(), taskReference, this.project));
        } catch (Throwable throwable) {
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }

    private static CallSiteArray $createCallSiteArray() {
        // Three names, matching sites[0] to sites[2] as used in doCall.
        String[] names = new String[3];
        $createCallSiteArray_1(names);
        return new CallSiteArray(VariantsClosure.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "all";
        names[1] = "applicationVariants";
        names[2] = "android";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt when it is missing or when the soft reference has been cleared.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // An exact-class instance reuses the cached ClassInfo; a subclass uses initMetaClass.
        if (this.getClass() == VariantsClosure.class) {
            ClassInfo info = $staticClassInfo;
            if (info == null) {
                info = ClassInfo.getClassInfo(this.getClass());
                $staticClassInfo = info;
            }

            return info.getMetaClass();
        } else {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
    }

    public Project getProject() {
        try {
        $getCallSiteArray();

        // Unwraps the shared project Reference and casts its content to Project.
        return (Project)ScriptBytecodeAdapter.castToType(this.project.get(), Project.class);
        } catch (Throwable throwable) {
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }
}
