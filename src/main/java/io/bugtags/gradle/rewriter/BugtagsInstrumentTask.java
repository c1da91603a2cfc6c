/*
 * Attaches, as a Gradle task action, to the JVM whose id BaseTask found, builds an agent option
 * string from its two fields, and loads the agent jar from BaseTask's path with that string,
 * detaching whether or not the load succeeds. The fields are set through the two setters before
 * the action runs; if they are unset, tracking is off and no exclude list is added. Exceptions are
 * printed and swallowed, so a failed attach or load does not fail the build.
 */
package io.bugtags.gradle.rewriter;

import com.sun.tools.attach.VirtualMachine;

import groovy.lang.MetaClass;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.codehaus.groovy.runtime.typehandling.ShortTypeHandling;
import org.gradle.api.tasks.TaskAction;

public class BugtagsInstrumentTask extends BaseTask {
    private static SoftReference $callSiteArray;
    private static ClassInfo $staticClassInfo;
    private static final String NAME = "bugtagsInstrumentTask";
    /**
     * False unless set; when true it selects the option string that carries network=1.
     */
    private boolean trackingNetworkEnabled;
    /**
     * Null unless set; when non-null it is appended after ;excludepackages=.
     */
    private String trackingNetworkExcludePackages;
    /* synthetic */ public static transient boolean __$stMC;

    public BugtagsInstrumentTask(){
        $getCallSiteArray();
    }

    // Attaches to this JVM and loads the agent jar with the instrument options
    @TaskAction
    public void run() {
        CallSite[] callSiteArray = $getCallSiteArray();
        try {
            try {
                VirtualMachine virtualMachine = (VirtualMachine) ScriptBytecodeAdapter.castToType(callSiteArray[0].call(VirtualMachine.class, callSiteArray[1].callStatic(BugtagsInstrumentTask.class)), VirtualMachine.class);
                // Options in this string are separated by semicolons.
                String string = "debug=1;dummy=1";
                if (this.trackingNetworkEnabled) {
                    // Replaces the base string rather than appending to it.
                    string = "debug=1;dummy=1;network=1";
                }
                // Only null is skipped, so an empty string still appends the key with no value.
                // Example: tracking on and com.a,com.b gives
                // debug=1;dummy=1;network=1;excludepackages=com.a,com.b.
                if (ScriptBytecodeAdapter.compareNotEqual(this.trackingNetworkExcludePackages, null)) {
                    // Slot 3 adds the key to the string, and slot 2 adds the value to that result.
                    string = (String) ShortTypeHandling.castToString(callSiteArray[2].call(callSiteArray[3].call(string, (Object) ";excludepackages="), this.trackingNetworkExcludePackages));
                }
                try {
                    callSiteArray[4].call(virtualMachine, callSiteArray[5].callStatic(BugtagsInstrumentTask.class), string);
                } finally {
                    callSiteArray[6].call(virtualMachine);
                }
            }
            catch (Exception exception) {
                // Exceptions from attach, load or detach are printed to standard error and not
                // rethrown.
                callSiteArray[7].call(exception);
            }
        }
        catch (Throwable throwable) {
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }

    public void setTrackingNetworkEnabled(boolean trackingNetworkEnabled) {
        $getCallSiteArray();
        // booleanUnbox of a primitive returns it unchanged.
        this.trackingNetworkEnabled = DefaultTypeTransformation.booleanUnbox(trackingNetworkEnabled);
    }

    public void setTrackingNetworkExcludePackages(String trackingNetworkExcludePackages) {
        $getCallSiteArray();
        // castToString of a String returns it as is, and null stays null.
        this.trackingNetworkExcludePackages = (String) ShortTypeHandling.castToString(trackingNetworkExcludePackages);
    }

    private static CallSiteArray $createCallSiteArray() {
        // Eight slots; their indexes must match those used in run.
        String[] stringArray = new String[8];
        $createCallSiteArray_1(stringArray);
        return new CallSiteArray(BugtagsInstrumentTask.class, stringArray);
    }

    private static void $createCallSiteArray_1(String[] stringArray) {
        stringArray[0] = "attach";
        stringArray[1] = "getPid";
        stringArray[2] = "plus";
        stringArray[3] = "plus";
        stringArray[4] = "loadAgent";
        stringArray[5] = "getJarPath";
        stringArray[6] = "detach";
        stringArray[7] = "printStackTrace";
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
        if (this.getClass() != BugtagsInstrumentTask.class) {
            return ScriptBytecodeAdapter.initMetaClass(this);
        }
        ClassInfo classInfo = $staticClassInfo;
        if (classInfo == null) {
            $staticClassInfo = classInfo = ClassInfo.getClassInfo(this.getClass());
        }
        return classInfo.getMetaClass();
    }

    public MetaClass super$4$$getStaticMetaClass() {
        return super.$getStaticMetaClass();
    }

}
