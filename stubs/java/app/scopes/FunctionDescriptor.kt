// Stand-in for kotlin-reflect's FunctionDescriptor (an internal type under an invented name).
package app.scopes

interface FunctionDescriptor
