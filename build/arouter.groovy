// Does what ARouter's Gradle register plugin does on a device build: rewrites
// LogisticsCenter.loadRouterMap() (in the exploded arouter-api classes) so that it registers every
// ARouter$$Root$$*, ARouter$$Providers$$* and ARouter$$Interceptors$$* table of the app.
import groovyjarjarasm.asm.*
import groovyjarjarasm.asm.tree.*

File classes = new File(project.build.outputDirectory)
File target = new File(classes, 'com/alibaba/android/arouter/core/LogisticsCenter.class')
File routes = new File(project.basedir, 'src/main/java/com/alibaba/android/arouter/routes')
// the app's tables and those the libraries ship (arouter-api's own services: interceptor, autowired)
def tables = ((routes.list() ?: [] as String[]) + (new File(classes, 'com/alibaba/android/arouter/routes').list() ?: [] as String[]))
        .findAll { it ==~ /ARouter\$\$(Root|Providers|Interceptors)\$\$[^$]*\.(java|class)/ }
        .collect { 'com.alibaba.android.arouter.routes.' + it.replaceAll(/\.(java|class)$/, '') }.unique().sort()
def node = new ClassNode()
new ClassReader(target.bytes).accept(node, 0)
def method = node.methods.find { it.name == 'loadRouterMap' }
def ret = method.instructions.toArray().find { it.opcode == Opcodes.RETURN }
tables.each {
    method.instructions.insertBefore(ret, new LdcInsnNode(it))
    method.instructions.insertBefore(ret, new MethodInsnNode(Opcodes.INVOKESTATIC,
            'com/alibaba/android/arouter/core/LogisticsCenter', 'register', '(Ljava/lang/String;)V', false))
}
def writer = new ClassWriter(ClassWriter.COMPUTE_MAXS)
node.accept(writer)
target.bytes = writer.toByteArray()
log.info("arouter: loadRouterMap registers ${tables}")
