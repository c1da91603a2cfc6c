/*
 * Runs once for each pair of an added task and an Android application variant, with the variant
 * passed as it. It first copies network-tracking settings onto the shared instrument task:
 * project-level values from the bugtags extension, then values from the variant's ext, which
 * override them. It then builds the variant's three candidate dex task names. If the added task's
 * name matches one of them, the task is made to depend on the instrument task and to be finalized
 * by the deinstrument task.
 */
package io.bugtags.gradle.rewriter;

import groovy.lang.Closure;
import groovy.lang.MetaClass;
import groovy.lang.Reference;

import java.lang.ref.SoftReference;

import org.codehaus.groovy.reflection.ClassInfo;
import org.codehaus.groovy.runtime.GStringImpl;
import org.codehaus.groovy.runtime.GeneratedClosure;
import org.codehaus.groovy.runtime.ScriptBytecodeAdapter;
import org.codehaus.groovy.runtime.callsite.CallSite;
import org.codehaus.groovy.runtime.callsite.CallSiteArray;
import org.codehaus.groovy.runtime.typehandling.DefaultTypeTransformation;
import org.gradle.api.Project;

class TaskClosure extends Closure implements GeneratedClosure {
    private static transient ClassInfo $staticClassInfo;
    public static transient boolean __$stMC;
    private static SoftReference $callSiteArray;
    /**
     * The task just added, from VariantsClosure; it stays the same for every variant this closure
     * runs on.
     */
    private Reference task;
    private Reference project;

    public TaskClosure(Object _thisObject, Object _owner, Reference task, Reference project) {
        super(_thisObject, _owner);
        $getCallSiteArray();
        this.task = task;
        this.project = project;
    }

    public Object doCall(Object it) {
        try {
        CallSite[] sites = $getCallSiteArray();
        // project-level settings from the bugtags extension
        Object trackingNetworkEnabled = sites[0].callGetProperty(sites[1].callGetProperty(this.project.get()));
        // Only a non-null Boolean is copied. Any other type, such as the string 'true', is
        // ignored, and the task keeps its current value.
        if (ScriptBytecodeAdapter.compareNotEqual(trackingNetworkEnabled, null) && trackingNetworkEnabled instanceof Boolean) {
            // This writes to the single instrument task shared by all variants. Example: the
            // project sets false and the debug variant's ext sets true; a run for debug writes
            // false, then true, and the last write stays.
            ScriptBytecodeAdapter.setProperty(trackingNetworkEnabled, (Class) null, sites[2].callGroovyObjectGetProperty(this), "trackingNetworkEnabled");
        }

        // variant-level ext values override the project-level ones
        boolean shouldSetTrackingNetwork = DefaultTypeTransformation.booleanUnbox(sites[3].call(sites[4].callGetProperty(it), "bugtagsTrackingNetworkEnabled")) && ScriptBytecodeAdapter.compareNotEqual(sites[5].callGetProperty(it), null);
        if (shouldSetTrackingNetwork) {
            // The Boolean type check runs only after the presence checks have passed.
            shouldSetTrackingNetwork = sites[6].callGetProperty(it) instanceof Boolean;
        }

        if (shouldSetTrackingNetwork) {
            ScriptBytecodeAdapter.setProperty(sites[7].callGetProperty(it), (Class) null, sites[8].callGroovyObjectGetProperty(this), "trackingNetworkEnabled");
        }

        // This is the project-level exclude list, copied only when it is a non-null String.
        Object excludePackages = sites[9].callGetProperty(sites[10].callGetProperty(this.project.get()));
        if (ScriptBytecodeAdapter.compareNotEqual(excludePackages, null) && excludePackages instanceof String) {
            ScriptBytecodeAdapter.setProperty(excludePackages, (Class) null, sites[11].callGroovyObjectGetProperty(this), "trackingNetworkExcludePackages");
        }

        // The ext key here is trackingNetworkExcludePackages, without the bugtags prefix that the
        // tracking flag uses.
        boolean shouldSetExcludePackages = DefaultTypeTransformation.booleanUnbox(sites[12].call(sites[13].callGetProperty(it), "trackingNetworkExcludePackages")) && ScriptBytecodeAdapter.compareNotEqual(sites[14].callGetProperty(it), null);
        if (shouldSetExcludePackages) {
            shouldSetExcludePackages = sites[15].callGetProperty(it) instanceof String;
        }

        if (shouldSetExcludePackages) {
            ScriptBytecodeAdapter.setProperty(sites[16].callGetProperty(it), (Class) null, sites[17].callGroovyObjectGetProperty(this), "trackingNetworkExcludePackages");
        }

        // Example: a variant named debug gives dexDebug, transformClassesWithDexForDebug and
        // transformClassesWithDexBuilderForDebug. toString turns each GString into a String, which
        // the equals checks below need, because a GString never equals a String with the same
        // text.
        Object dexTaskName = sites[18].call(new GStringImpl(new Object[]{sites[19].call(sites[20].callGetProperty(it))}, new String[]{"dex", ""}));
        Object classesDexTaskNam = sites[21].call(new GStringImpl(new Object[]{sites[22].call(sites[23].callGetProperty(it))}, new String[]{"transformClassesWithDexFor", ""}));
        Object classesBuilderDexTaskNam = sites[24].call(new GStringImpl(new Object[]{sites[25].call(sites[26].callGetProperty(it))}, new String[]{"transformClassesWithDexBuilderFor", ""}));
        // Logs 'BugtagsRewriterrewriter: ' followed by the project name, a colon and the task
        // name. This happens for every task and variant pair, whether or not the name matches.
        sites[27].call(sites[28].callGroovyObjectGetProperty(this), sites[29].call(sites[30].call(sites[31].call("BugtagsRewriterrewriter: ", (Object) sites[32].callGetProperty(this.project.get())), ":"), (Object) sites[33].callGetProperty(this.task.get())));
        // wrap the variant's dex task with the instrument and deinstrument tasks
        if (!DefaultTypeTransformation.booleanUnbox(sites[34].call(dexTaskName, (Object) sites[35].callGetProperty(this.task.get()))) && !DefaultTypeTransformation.booleanUnbox(sites[36].call(classesDexTaskNam, (Object) sites[37].callGetProperty(this.task.get()))) && !DefaultTypeTransformation.booleanUnbox(sites[38].call(classesBuilderDexTaskNam, (Object) sites[39].callGetProperty(this.task.get())))) {
            // When no name matches, the task is left untouched and null is returned.
            return null;
        } else {
            // dependsOn receives the instrument task's name, so the matched dex task runs after
            // instrumentation.
            sites[40].call(this.task.get(), (Object) sites[41].callGetProperty(sites[42].callGroovyObjectGetProperty(this)));
            sites[43].call(sites[44].callGroovyObjectGetProperty(this), "BugtagsRewriterrewriter_hit");
            // finalizedBy schedules the deinstrument task after the matched dex task, and the
            // call's result is returned.
            return sites[45].call(this.task.get(), (Object) sites[46].callGroovyObjectGetProperty(this));
        }
        } catch (Throwable throwable) {
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }

    private static CallSiteArray $createCallSiteArray() {
        // 47 slots. Each sites[i] in doCall depends on the name at index i. Names repeat because
        // every use has its own call site.
        String[] names = new String[47];
        $createCallSiteArray_1(names);
        return new CallSiteArray(TaskClosure.class, names);
    }

    private static void $createCallSiteArray_1(String[] names) {
        names[0] = "trackingNetworkEnabled";
        names[1] = "bugtags";
        names[2] = "instrumentTask";
        names[3] = "has";
        names[4] = "ext";
        names[5] = "bugtagsTrackingNetworkEnabled";
        names[6] = "bugtagsTrackingNetworkEnabled";
        names[7] = "bugtagsTrackingNetworkEnabled";
        names[8] = "instrumentTask";
        names[9] = "trackingNetworkExcludePackages";
        names[10] = "bugtags";
        names[11] = "instrumentTask";
        names[12] = "has";
        names[13] = "ext";
        names[14] = "trackingNetworkExcludePackages";
        names[15] = "trackingNetworkExcludePackages";
        names[16] = "trackingNetworkExcludePackages";
        names[17] = "instrumentTask";
        names[18] = "toString";
        names[19] = "capitalize";
        names[20] = "name";
        names[21] = "toString";
        names[22] = "capitalize";
        names[23] = "name";
        names[24] = "toString";
        names[25] = "capitalize";
        names[26] = "name";
        names[27] = "info";
        names[28] = "logger";
        names[29] = "plus";
        names[30] = "plus";
        names[31] = "plus";
        names[32] = "name";
        names[33] = "name";
        names[34] = "equals";
        names[35] = "name";
        names[36] = "equals";
        names[37] = "name";
        names[38] = "equals";
        names[39] = "name";
        names[40] = "dependsOn";
        names[41] = "name";
        names[42] = "instrumentTask";
        names[43] = "info";
        names[44] = "logger";
        names[45] = "finalizedBy";
        names[46] = "deinstrumentTask";
    }

    private static CallSite[] $getCallSiteArray() {
        CallSiteArray array;
        // The array is rebuilt when missing or when the soft reference has been cleared, and
        // callers always get an array back.
        if ($callSiteArray == null || (array = (CallSiteArray) $callSiteArray.get()) == null) {
            array = $createCallSiteArray();
            $callSiteArray = new SoftReference(array);
        }

        return array.array;
    }

    protected MetaClass $getStaticMetaClass() {
        // An instance of exactly this class caches its ClassInfo, while subclasses fall back to
        // initMetaClass.
        if (this.getClass() == TaskClosure.class) {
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

        return (Project)ScriptBytecodeAdapter.castToType(this.project.get(), Project.class);
        } catch (Throwable throwable) {
            throw BaseTask.<RuntimeException>rethrow(throwable);
        }
    }

    /**
     * Returns the added task as it was stored, without any cast.
     */
    public Object getTask() {
        $getCallSiteArray();
        return this.task.get();
    }
}
