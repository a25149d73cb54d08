// Stand-in for kotlin-reflect's SimpleFunctionDescriptor (an internal type under an invented name).
package app.scopes

interface SimpleFunctionDescriptor : FunctionDescriptor
