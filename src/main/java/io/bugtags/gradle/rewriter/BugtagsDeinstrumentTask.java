/*
 * Attaches, as a Gradle task action, to the JVM whose id BaseTask found, loads the agent jar from
 * BaseTask's path with the option deinstrument=1, then detaches. Any Exception along the way is
 * printed rather than thrown, so the task ends normally even if loading fails. The action returns
 * the result of either detach or printStackTrace.
 */
package io.bugtags.gradle.rewriter;

import com.sun.tools.attach.VirtualMachine;

import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.gradle.api.tasks.TaskAction;

public class BugtagsDeinstrumentTask extends BaseTask {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    /**
     * Task name, read through getNAME.
     */
    private static final String NAME = "bugtagsDeinstrumentTask";
    /* synthetic */ public static transient boolean __$stMC;

    public BugtagsDeinstrumentTask(){
        $getCallSiteArray();
    }

    // Attaches to this JVM and loads the agent jar with the deinstrument option
    @TaskAction
    public Object run() {
        CallSite[] callSiteArray = $getCallSiteArray();
        try {
            Object object;
            try {
                // Slot 1 resolves getPid statically on this class, reaching the BaseTask method;
                // slot 0 attaches to that process.
                VirtualMachine virtualMachine = (VirtualMachine) ScriptBytecodeAdapter.castToType(callSiteArray[0].call(VirtualMachine.class, callSiteArray[1].callStatic(BugtagsDeinstrumentTask.class)), VirtualMachine.class);
                try {
                    callSiteArray[2].call(virtualMachine, callSiteArray[3].callStatic(BugtagsDeinstrumentTask.class), "deinstrument=1");
                }
                catch (Exception loadException) {
                    callSiteArray[4].call(virtualMachine);
                    throw loadException;
                }
                // Detaches after a successful load, and its result becomes the action's return
                // value.
                object = callSiteArray[4].call(virtualMachine);
            }
            catch (Exception exception) {
                // Exceptions from attach, load or detach end here and are printed, not rethrown.
                object = callSiteArray[5].call(exception);
            }
            return object;
        }
        catch (Throwable throwable) {
            // Only throwables that are not Exceptions, such as Errors, reach here, and they pass
            // up unchanged.
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }

    private static CallSiteArray $createCallSiteArray() {
        String[] stringArray = new String[6];
        $createCallSiteArray_1(stringArray);
        return new CallSiteArray(BugtagsDeinstrumentTask.class, stringArray);
    }

    private static void $createCallSiteArray_1(String[] stringArray) {
        stringArray[0] = "attach";
        stringArray[1] = "getPid";
        stringArray[2] = "loadAgent";
        stringArray[3] = "getJarPath";
        stringArray[4] = "detach";
        stringArray[5] = "printStackTrace";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray callSiteArray;
        if ($callSiteArray == null || (callSiteArray = (CallSiteArray) $callSiteArray.get()) == null) {
            callSiteArray = $createCallSiteArray();
            $callSiteArray = new SoftReference<>(callSiteArray);
        }
        return callSiteArray.array;
    }

    public static final String getNAME() {
        return NAME;
    }

    @Override
    protected MetaClass $getStaticMetaClass() {
        if (this.getClass() != BugtagsDeinstrumentTask.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }

    /**
     * Lets code reach BaseTask's version of $getStaticMetaClass past the override in this class.
     */
    public MetaClass super$4$$getStaticMetaClass() {
        return super.$getStaticMetaClass();
    }

}
